/*
 * Holds one license value per DRM system, and each may be null.
 */
package br.cdn.tv.br.stbnative.data.model

data class LicenseData(
    val fairplay: String?,
    val playready: String?,
    val widevine: String?,
)
