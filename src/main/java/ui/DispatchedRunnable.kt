package ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import immutable.FrozenCollection
import app.player.PlayerFragment
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * One action per kind. target and right must have the types the chosen branch casts them to, or
 * run throws ClassCastException. Any kind outside 0 to 22 takes the PlayerFragment branch.
 */
class DispatchedRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val right: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                (target as LoginViewModel).update(right as FrozenCollection)
                return
            }
            1 -> {
                ViewTransition.a(target as ViewTransition, right as Array<View>)
                return
            }
            2 -> {
                ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, right as Typeface)
                return
            }
            3 -> {
                DispatchQueue.a(target as DispatchQueue, right as Runnable)
                return
            }
            4 -> {
                SimpleBasePlayer.p(target as SimpleBasePlayer, right as PlayerUpdate)
                return
            }
            5 -> {
                val variable = right as ConditionVariable
                AudioManagerCompat.a(target as Context, variable)
                return
            }
            6 -> {
                MediaMetricsListener.d(target as MediaMetricsListener, right as TrackChangeEvent)
                return
            }
            7 -> {
                MediaMetricsListener.c(target as MediaMetricsListener, right as NetworkEvent)
                return
            }
            8 -> {
                MediaMetricsListener.a(target as MediaMetricsListener, right as PlaybackErrorEvent)
                return
            }
            9 -> {
                MediaMetricsListener.b(target as MediaMetricsListener, right as PlaybackMetrics)
                return
            }
            10 -> {
                MediaMetricsListener.e(target as MediaMetricsListener, right as PlaybackStateEvent)
                return
            }
            11 -> {
                AudioRendererEventListener.EventDispatcher.m(target as AudioRendererEventListener.EventDispatcher, right as String)
                return
            }
            12 -> {
                DefaultAudioSink.a(target as AudioSink.Listener, right as AudioSink.AudioTrackConfig)
                return
            }
            13 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, right as SurfaceTexture)
                return
            }
            14 -> {
                PlayerView.a(target as PlayerView, right as Bitmap)
                return
            }
            15 -> {
                TransactionExecutor.a(target as Runnable, right as TransactionExecutor)
                return
            }
            16 -> {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                    target as ExtensionEmbeddingBackend.SplitListenerWrapper,
                    right as ArrayList<*>
                )
                return
            }
            17 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                    right as WindowLayoutInfo
                )
                return
            }
            18 -> {
                FragmentStrictMode.b(target as FragmentStrictMode.Policy, right as Violation)
                return
            }
            19 -> {
                FragmentStrictMode.a(target as String, right as Violation)
                return
            }
            20 -> {
                val activity = target as DetailActivity
                val title: String? = activity.vodTitle
                // A null or empty title picks the second string.
                activity.playButton.text = activity.getString(if (!title.isNullOrEmpty()) 2132082766 else 2132083106)
                activity.playButton.background = right as Drawable
                activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                    2131231039,
                    0,
                    0,
                    0
                )
                activity.playButton.visibility = View.VISIBLE
                activity.playButton.requestFocus()
                return
            }
            21 -> {
                val activity = target as DetailActivity
                // The ObjectRef is shared with whoever created this runnable, so that code can
                // still see the drawable chosen here after run.
                val holder = right as Ref.ObjectRef<Drawable?>
                // Without timeout, the button shows a centred grey label with no icon. With
                // timeout, it shows the label plus the formatted charge and a start icon.
                if (!activity.timeoutEnabled) {
                    holder.element =
                        ContextCompat.getDrawable(activity, 2131230862)
                    activity.playButton.text = activity.getString(2132083099)
                    activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    activity.playButton.setGravity(Gravity.CENTER)
                    activity.playButton.setTextColor(Color.parseColor("#c4c4c4"))
                } else {
                    holder.element =
                        ContextCompat.getDrawable(activity, 2131230861)
                    val label: String = activity.getString(2132082740)
                    // Throws NullPointerException when commercial_charge is null.
                    val charge: Float =
                        activity.vodData.commercial_charge!!.toFloat()
                    // Label and price are joined by a single space.
                    activity.playButton.text =
                        label + " " + activity.currencyFormat.format(charge)
                    activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        2131231042,
                        0,
                        0,
                        0
                    )
                    activity.playButton.setTextColor(Color.parseColor("#ffffff"))
                }
                activity.playButton.background = holder.element
                activity.playButton.visibility = View.VISIBLE
                activity.playButton.requestFocus()
                return
            }
            22 -> {
                val intent: Intent = Intent()
                // The caller reads the provider under this key together with result code 607.
                intent.putExtra("provider", target as String)
                val activity: SearchProvidersActivity = right as SearchProvidersActivity
                activity.setResult(607, intent)
                activity.finish()
                return
            }
            else -> {
                val fragment = target as PlayerFragment
                // right may be null; a null tag matches only a null key.
                val targetTag: String? = right as String?
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                try {
                    // A matching tag relaunches the app's own launch activity. Otherwise a
                    // released player finishes playback, and a live one is stopped, hidden and
                    // released.
                    if (targetTag == fragment.key) {
                        val i: Intent? = fragment.requireContext().getPackageManager()
                            .getLaunchIntentForPackage(fragment.requireContext().getPackageName())
                        // Throws NullPointerException if the package has no launch intent; the
                        // catch below handles it.
                        i!!.addFlags(67108864)
                        fragment.startActivity(i)
                    } else if (fragment.isReleased) {
                        fragment.finishPlayback()
                    } else {
                        fragment.exoPlayer.stop()
                        fragment.exoView.visibility = View.GONE
                        fragment.releasePlayer()
                    }
                } catch (e: Exception) {
                    // Any Exception is printed and swallowed, so this branch never rethrows one
                    // and shutdown is still reached.
                    e.printStackTrace()
                }
                executor.shutdown()
                return
            }
        }
    }
}
