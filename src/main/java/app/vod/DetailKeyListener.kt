/*
 * A single key listener whose kind picks one of four roles. Kinds 0 to 2 cast target to
 * DetailActivity and any other kind casts it to VodSearchFragment, so a mismatched pair throws
 * ClassCastException. Kind 0 closes the detail screen. Kind 1 gates single-title playback behind
 * email validation and purchase. Kind 2 plays the selected episode. The search role hides the
 * keyboard.
 */
package app.vod

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.vod.search.VodSearchFragment
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.EmailConfirmActivity
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailKeyListener(private val target: Any, private val kind: Int): View.OnKeyListener {
    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Kind 0 ignores the key action, so both the down and up events of one press call
        // finish().
        if(kind == 0) {
            val activity = target as DetailActivity
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == 66) {
                activity.finish()
            }
        } else if(kind == 1) {
            val activity = target as DetailActivity
            // Kind 1 acts on key up only; a null event throws here.
            if (event!!.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == 66) {
                    // The login stores the flag with the session, in the app's "Storage" prefs.
                    val sp = activity.pref
                    // Only a stored "false" blocks the press. A missing key reads as "" and goes
                    // on to the purchase check.
                    if (sp.getString("validated_email", "") == "false" && activity.vodData.selling!!) {
                        activity.startActivity(
                            Intent(
                                activity,
                                EmailConfirmActivity::class.java
                            )
                        )
                    } else {
                        // An unbought selling title opens the preview dialog instead of the
                        // player.
                        if (activity.vodData.selling!! && !activity.vodBought) {
                            activity.dialog = Dialog(activity)
                            activity.dialog.setContentView(br.cdn.tv.br.stbnative.R.layout.preview_dialog)
                            activity.dialog.show()
                            // The trailer loads on the IO dispatcher, and only if trailerShown is
                            // false.
                            if (!activity.trailerShown) activity.lifecycleScope.launch(Dispatchers.IO) {
                                loadTrailer(
                                    activity
                                )
                            }
                            activity.dialog.setOnKeyListener(DialogKeyListener(activity))
                        } else {
                            val i = Intent(activity, PlaybackActivity::class.java)
                            i.putExtra("vodName", activity.vodData.name)
                            i.putExtra("title", activity.vodTitle)
                            // currentTime is the resume point that DetailContentLoader set from
                            // watching_time.
                            if (!activity.watchingTime.isNullOrEmpty()) i.putExtra("currentTime", activity.watchingTime)
                            activity.startActivity(i)
                        }
                    }
                }
            }
        } else if(kind == 2) {
            val activity = target as DetailActivity
            // Kind 2 acts on key down.
            if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == 66) && event!!.action == KeyEvent.ACTION_DOWN) {
                val i = Intent(activity, PlaybackActivity::class.java)
                i.putExtra("vodName", activity.vodSelectEpisode)
                i.putExtra("title", activity.vodTitle)
                activity.startActivity(i)
            }
        } else {
            val navigation = target as VodSearchFragment
            var ret = false
            // Returning true for Enter down consumes it, so the search input does not also handle
            // it.
            if(keyCode == KeyEvent.KEYCODE_ENTER && event!!.action == KeyEvent.ACTION_DOWN) {
                ret = true
                val imm =
                    ContextCompat.getSystemService(navigation.requireContext(), InputMethodManager::class.java)
                imm?.hideSoftInputFromWindow(navigation.searchInput.getWindowToken(), 0)
            }
            return ret
        }
        // DetailActivity kinds return false, so the key still reaches default handling.
        return false
    }

}
