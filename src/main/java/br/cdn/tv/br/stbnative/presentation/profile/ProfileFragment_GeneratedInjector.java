/*
 * Hilt injector interface whose component fills a ProfileFragment's fields.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

public interface ProfileFragment_GeneratedInjector {
    void injectProfileFragment(ProfileFragment instance);
}
