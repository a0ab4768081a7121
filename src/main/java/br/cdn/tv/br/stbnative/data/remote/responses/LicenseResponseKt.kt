@file:JvmName("LicenseResponseKt")

package br.cdn.tv.br.stbnative.data.remote.responses

import br.cdn.tv.br.stbnative.data.model.LicenseData

/**
 * Copies all three nullable values as they are; nulls are neither checked nor replaced.
 */
fun LicenseResponse.toDomain(): LicenseData {
    return LicenseData(
        fairplay = fairplay,
        playready = playready,
        widevine = widevine
    )
}
