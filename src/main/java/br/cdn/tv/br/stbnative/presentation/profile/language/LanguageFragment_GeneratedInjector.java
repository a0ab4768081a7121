/*
 * Hilt injector interface whose component fills a LanguageFragment's fields.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

public interface LanguageFragment_GeneratedInjector {
    void injectLanguageFragment(LanguageFragment instance);
}
