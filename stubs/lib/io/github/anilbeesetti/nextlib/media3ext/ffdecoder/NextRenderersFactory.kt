// Stand-in for nextlib-media3ext's NextRenderersFactory (not served): its FFmpeg decoders are not
// rebuilt; the factory hands on to Media3's DefaultRenderersFactory, whose members the app calls.
package io.github.anilbeesetti.nextlib.media3ext.ffdecoder

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory

/**
 * Unlike nextlib's, adds no FFmpeg decoder renderers.
 */
@UnstableApi
class NextRenderersFactory(context: Context) : DefaultRenderersFactory(context)
