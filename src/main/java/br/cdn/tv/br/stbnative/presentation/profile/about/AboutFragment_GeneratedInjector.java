/*
 * Hilt injector interface whose component fills an AboutFragment's fields.
 */
package br.cdn.tv.br.stbnative.presentation.profile.about;

public interface AboutFragment_GeneratedInjector {
    void injectAboutFragment(AboutFragment instance);
}
