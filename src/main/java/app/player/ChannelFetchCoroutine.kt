/*
 * Works out which channel to play, asks the channel service for its details, and on success passes
 * the result to startPlayback on the main dispatcher. On any other status it logs the message,
 * shows the fragment's error message and starts a reload on the main dispatcher.
 */
package app.player

import android.util.Log
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchChannel(
    channel: ChannelData?,
    fragment: PlayerFragment,
    viewModel: ChannelViewModel,
    channelService: ChannelService,
    channelDto: ChannelDTO,
    isPremium: Boolean,
) {
  // Falls back to the pending channel, then to the first channel in the list
  val channelId =
      if (channel == null)
          fragment.pendingChannel?.id
              ?: viewModel.channelsFlow.value.second[0].id
      else channel.id
  // Both the fragment token and the resolved id must be non-null here, or this throws.
  val result = channelService.findChannel(fragment.token!!, channelId!!)
  when (result.status) {
    Status.SUCCESS -> {
      fragment.setLoading(false)
      withContext(Dispatchers.Main) {
        startPlayback(fragment, result, channelDto, isPremium)
      }
    }
    else -> {
      Log.i("PlayerFragment", "${result.message}")
      fragment.showError(fragment.errorMessage)
      fragment.setLoading(true)
      withContext(Dispatchers.Main) {
        ReloadCoroutine(fragment, null).invokeSuspend(Unit)
      }
    }
  }
}
