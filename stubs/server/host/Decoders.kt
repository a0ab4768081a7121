/*
 * Host part of the stand-in TV device (Robolectric): its video and audio decoders. Robolectric has
 * none, so each format of the stub's streams gets a stand-in: video samples pass through as they
 * came (the picture stays black), and each AAC frame becomes its 1024 samples of silence, so the
 * audio clock moves on as the stream's time does.
 */
package host

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import java.nio.ByteBuffer
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

fun installDecoders() {
    add(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig.Codec { input, output -> output.put(input) })
    add(MediaFormat.MIMETYPE_AUDIO_AAC, object : ShadowMediaCodec.CodecConfig.Codec {
        var channels = 1
        override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
        }

        override fun process(input: ByteBuffer, output: ByteBuffer) {
            input.position(input.limit())
            // Output is 16-bit PCM silence: 1024 samples times 2 bytes times channels, so 4096
            // bytes for stereo; the input is skipped, never decoded.
            output.put(ByteArray(1024 * 2 * channels))
        }
    })
}

private fun add(mime: String, codec: ShadowMediaCodec.CodecConfig.Codec) {
    val name = "host.passthrough.$mime"
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000, codec))
    val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
    val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
    if (mime.startsWith("video/")) {
        val profiles = listOf(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileConstrainedBaseline, CodecProfileLevel.AVCProfileHigh)
        capabilities.setProfileLevels(profiles.map { CodecProfileLevel().apply { profile = it; level = CodecProfileLevel.AVCLevel51 } }.toTypedArray())
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
    }
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build())
}
