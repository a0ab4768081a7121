/*
 * Handles each channel list emitted after login. A non-empty list saves the token and starts a
 * background sync of the channels with the current categories. An empty list opens MainActivity
 * with openNoChannel set to true and finishes the login screen.
 */
package app.auth

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.sequence.SequenceCallback
import app.vod.ChannelsViewModel
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ProvidersCollector(private val activity: LoginActivity, private val token: String) : FlowCollector<List<ChannelData>> {
    override suspend fun emit(value: List<ChannelData>) {
        if (value.isNotEmpty()) {

            // The token is saved only once channels exist, so an empty list leaves any stored
            // token unchanged.
            val editor = activity.pref.edit()
            editor.putString("token", token)
            editor.apply()

            val acaoInit = activity.baseViewModel.value as ChannelsViewModel
            // Categories are a snapshot read at this moment, and later category updates are not
            // passed to this sync.
            val categories = acaoInit.categoriesStateFlow.value

            // The sync runs on the IO dispatcher in the welcome view model's scope, so it lasts
            // until that view model is cleared rather than ending with this collector. It receives
            // SequenceCallback with code 8.
            activity.welcomeViewModel.viewModelScope.launch(Dispatchers.IO) {
                syncChannelsAndCategories(
                    activity.welcomeViewModel, value, categories, SequenceCallback(activity, 8)
                )
            }
        } else {
            if (value.isEmpty()) {
                activity.startActivity(Intent(activity, MainActivity::class.java).also {
                    it.putExtra("openNoChannel", true)
                })
                activity.finish()
            }
        }
    }
}
