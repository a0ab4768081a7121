/*
 * Wraps one captured target as a one-argument function whose action is picked by an integer kind.
 * Kinds 0, 11 and 12 form small helpers: they call a supplier, or turn a collection element or map
 * entry into text while marking self-references. Kinds 13 to 15 act on screens: they fill a detail
 * activity from VOD info, debounce VOD loading in a fragment, and restart into the main activity.
 * Any other kind writes a string into a Compose state. Kinds 13 and 14 change fields on the target
 * that its screen reads later.
 */
package app.sequence

import android.content.Intent
import android.view.animation.AnimationUtils
import androidx.compose.runtime.MutableState
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodDTO
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import br.cdn.tv.br.stbnative.utils.Config
import app.vod.VodDetailsFragment
import br.cdn.tv.br.stbnative.R
import app.vod.VodLoader
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One-argument function whose behaviour is selected by [kind], applied to the captured [target].
 */
class DispatchFunction(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 0 ignores the argument and returns the supplier's result.
     */
    constructor(target: () -> Any?) : this(target, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            // Identity, not equality, is checked, so an element that is the collection itself
            // prints as a placeholder rather than being expanded into text.
            11 -> if (p1 === target) "(this Collection)" else p1.toString()
            12 -> {
                // Input that is not a Map.Entry throws ClassCastException here.
                val mapEntry = p1 as Map.Entry<*, *>
                val m = target
                val k = mapEntry.key
                val v = mapEntry.value
                buildString {
                    append(if (k === m) "(this Map)" else k.toString())
                    append('=')
                    append(if (v === m) "(this Map)" else v.toString())
                }
            }
            13 -> {
                val it = p1 as VODFullInfo
                val activity = target as DetailActivity
                activity.watchingTime = null
                // The heading is the title and the subtitle, joined by a middle dot.
                val portugueseTitle = it.metadata?.portugueseTitle
                // Second part of the heading: the title again if present, otherwise the episode number
                val subtitle =
                    if (!portugueseTitle.isNullOrEmpty()) {
                        it.metadata?.portugueseTitle
                    } else {
                        it.metadata?.episodeNumber
                    }
                activity.vodName = it.name.toString()
                // With title "A" the heading is "A · A". With an empty title and episode 3 it is "
                // · 3".
                activity.vodTitle = "${it.metadata!!.portugueseTitle} \u00b7 $subtitle"
                // A time of "0" leaves watchingTime null, so the button shows "watch". A null time
                // gives the text "null" here and is then filtered out by the next check.
                if (it.watching_time.toString() != "0") {
                    val watchingTime = it.watching_time
                    if (!watchingTime.isNullOrEmpty()) {
                        activity.watchingTime = it.watching_time.toString()
                    }
                }
                activity.playButton.text =
                    activity.getString(if (!activity.watchingTime.isNullOrEmpty()) R.string.continue_watching else R.string.watch)
                activity.titleTextView.text = activity.vodTitle
                Unit
            }
            14 -> {
                val vod = p1 as VodDTO
                val fragment = target as VodDetailsFragment
                // Fade the details panel once, on the first selection
                if (!fragment.isContentDimmed) {
                    val animation = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_out)
                    fragment.multimediaView.startAnimation(animation)
                    fragment.descriptionView.startAnimation(animation)
                    fragment.titleView.startAnimation(animation)
                    fragment.multimediaView.alpha = 0.1f
                    fragment.descriptionView.alpha = 0.1f
                    fragment.titleView.alpha = 0.1f
                    fragment.isContentDimmed = true
                }
                val context = fragment.requireContext()
                val config = Config(context, fragment.pref)
                val pref = fragment.pref
                val serviceContext = fragment.requireContext()
                val service = VodService(config, pref, serviceContext)
                // Debounce: only the last selection within one second is loaded
                val handler = fragment.mainHandler
                // Passing null clears every callback and message pending on this handler, not only
                // earlier loads.
                handler.removeCallbacksAndMessages(null)
                // After 1000 ms, the load runs on the IO dispatcher in the fragment's lifecycle
                // scope.
                handler.postDelayed({ fragment.lifecycleScope.launch(Dispatchers.IO) { VodLoader(service, vod, fragment, config).load() } }, 1000L)
                Unit
            }
            15 -> {
                val activity = target as SearchProvidersActivity
                val intent =
                    Intent(activity, MainActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                activity.startActivity(intent)
            }
            else -> {
                (target as MutableState<String>).value = p1 as String
                // Every kind not matched above ends here, including 1 to 10.
                Unit
            }
        }
}
