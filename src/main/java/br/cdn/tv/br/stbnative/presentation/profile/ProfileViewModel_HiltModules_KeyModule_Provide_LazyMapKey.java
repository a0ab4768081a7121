/*
 * Keeps the fully qualified ProfileViewModel class name in a static string, plus a static field of
 * that type left unassigned here.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "br.cdn.tv.br.stbnative.presentation.profile.ProfileViewModel";
    static ProfileViewModel keepFieldType;
}
