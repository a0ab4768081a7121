/*
 * Names AdultPasswordViewModel by its full class name as a string key, with an unassigned static
 * field of that type.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

public final class AdultPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel";

  static AdultPasswordViewModel keepFieldType;
}
