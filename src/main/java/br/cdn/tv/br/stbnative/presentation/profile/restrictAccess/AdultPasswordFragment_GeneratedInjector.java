/*
 * Hilt injector interface whose component fills an AdultPasswordFragment's fields.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

public interface AdultPasswordFragment_GeneratedInjector {
    void injectAdultPasswordFragment(AdultPasswordFragment instance);
}
