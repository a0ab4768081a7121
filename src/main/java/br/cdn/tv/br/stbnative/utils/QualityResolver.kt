/*
 * Builds track-selection labels: audio-only formats get a bitrate tier plus Radio, others their
 * height such as (1080p).
 */
package br.cdn.tv.br.stbnative.utils

import androidx.annotation.OptIn
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi

class QualityResolver {

    companion object {
        private fun getAudioQualityLabel(bitrate: Int): String {
            // 128000 bps is 128 kbps, giving Medium; an unknown bitrate of NO_VALUE (-1) divides
            // to 0 and gives Low.
            val kbps = bitrate / 1000
            return when {
                kbps < 96 -> "Low"
                kbps < 160 -> "Medium"
                kbps < 256 -> "High"
                else -> "Very High"
            }
        }

        @OptIn(UnstableApi::class)
        fun formatLabel(format: Format, aonly: Boolean): String {
            if (aonly) {
                return  "${getAudioQualityLabel(format.bitrate)} (Radio)"
            }
            val height = format.height
            val quality = if (height != Format.NO_VALUE) "${height}p" else "Unknown"
            return "($quality)"
        }
    }
}
