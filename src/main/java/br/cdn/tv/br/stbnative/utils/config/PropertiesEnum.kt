/*
 * Callers pass a constant, and its value is the key that is looked up, as in AboutFragment's
 * Config.get(PropertiesEnum.BASE_URL).
 */
package br.cdn.tv.br.stbnative.utils.config

/**
 * Keys of assets/configuration.properties. IS_PREMIUM's key also names the stored flag that
 * overrides the bundled one.
 */
enum class PropertiesEnum(val value: String) {
    BASE_URL("application.base_url"),
    IS_PREMIUM("application.is_premium"),
    PROVIDERS("application.providers"),
    LASTCHAN("application.lastchan")
}
