/*
 * Keeps the LanguageViewModel class name as a string key, beside an unassigned static field of
 * that type.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

public final class LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel";

  static LanguageViewModel keepFieldType;
}
