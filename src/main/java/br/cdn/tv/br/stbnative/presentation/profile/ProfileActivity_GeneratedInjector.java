/*
 * Hilt injector interface whose component fills a ProfileActivity's fields.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

public interface ProfileActivity_GeneratedInjector {
    void injectProfileActivity(ProfileActivity instance);
}
