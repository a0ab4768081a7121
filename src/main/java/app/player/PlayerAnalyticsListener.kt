/*
 * Listens for downstream format changes and writes a label built by QualityResolver into
 * PlayerFragment.qualityLabel. With autoQuality on, any format with a non-null trackFormat updates
 * the label; with it off, only loads judged to be video do.
 */
package app.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaLoadData
import br.cdn.tv.br.stbnative.utils.QualityResolver

class PlayerAnalyticsListener(
    private val autoQuality: Boolean,
    private val fragment: PlayerFragment,
) : AnalyticsListener {
    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData,
    ) {
        val format = mediaLoadData.trackFormat
        val trackType = mediaLoadData.trackType
        val mimeType = format?.sampleMimeType
        // A load counts as video if any one signal says so. For example, a format with height 720
        // and an unknown track type counts, while a missing format falls back to NO_VALUE (-1) and
        // fails both size checks.
        val isVideoTrack = trackType == C.TRACK_TYPE_VIDEO ||
                (mimeType?.startsWith("video/") == true) ||
                (format?.height ?: Format.NO_VALUE) > 0 ||
                (format?.width ?: Format.NO_VALUE) > 0
        if (autoQuality || isVideoTrack) {
            mediaLoadData.trackFormat?.let { track ->
                fragment.qualityLabel = QualityResolver.formatLabel(track, autoQuality)
            }
        }
    }
}
