package br.cdn.tv.br.stbnative.data.remote.responses

/**
 * Any of the three DRM values may be null; none is required.
 */
data class LicenseResponse(
    val fairplay: String?,
    val playready: String?,
    val widevine: String?,
)
