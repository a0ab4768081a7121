/*
 * The same LanguageViewModel name as a string key for KeyModule's provide, plus a typed static
 * field.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

public final class LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel";

  static LanguageViewModel keepFieldType;
}
