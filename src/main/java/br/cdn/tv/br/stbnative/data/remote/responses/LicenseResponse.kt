/*
 * Holds optional FairPlay, PlayReady and Widevine license values and copies them into LicenseData.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import br.cdn.tv.br.stbnative.data.model.LicenseData

data class LicenseResponse(
    val fairplay: String?,
    val playready: String?,
    val widevine: String?,
)

/**
 * Null values pass through as they are.
 */
fun LicenseResponse.toDomain(): LicenseData {
    return LicenseData(
        fairplay = fairplay,
        playready = playready,
        widevine = widevine
    )
}
