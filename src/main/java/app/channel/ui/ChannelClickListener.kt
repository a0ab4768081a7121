/*
 * Handles a click on a channel row in the drawer. When the drawer is open and no channel change is
 * in progress, it stops playback, clears the EPG and refreshes the channels. It then republishes
 * the activity's channel list under the selected category name and, when the inProfile preference
 * is false, records the index and plays the chosen channel. Otherwise it just closes the drawer.
 * Because isChangingChannel is set before playback, clicks that come during a change fall to the
 * close-drawer branch.
 */
package app.channel.ui

import android.view.Gravity
import android.view.View

import androidx.lifecycle.lifecycleScope

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.mapper.toChannelDTO
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.presentation.channel.data.Epg

import java.util.Locale

import app.dispatch.findActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ChannelClickListener(
    private val adapter: ChannelAdapter,
    private val position: Int,
    private val channel: ChannelData,
    private val holder: ChannelViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.fragment?.let { playerFragment ->
            val drawerLayout = playerFragment.mainActivity.binding.drawerLayout
            if (drawerLayout.isDrawerOpen(Gravity.START) && !playerFragment.isChangingChannel) {
                playerFragment.apply {
                    isPlayerLoading = true
                    stopPlayback()
                    // Reset the EPG to an empty one
                    channelViewModel.epgState.tryEmit(Epg(0, emptyList(), 0))

                    refreshChannels()
                    lifecycleScope.launch {
                        setupPlayerListener()
                        delay(500)
                    }
                    mainActivity.isPlayerVisible = true

                    val categoryName = this.selectedCategory?.name.orEmpty()
                    // channelList must be non-null here, or the !! throws.
                    val currentPlayerChannels = mainActivity.channelList!!.value

                    channelViewModel.updateChannels(categoryName, currentPlayerChannels)
                    // Set before the preference check, and cleared only after playChannel in the
                    // branch below.
                    isChangingChannel = true
                    if (!pref.getBoolean(
                            "inProfile",
                            false
                        )
                    ) {
                        pref.edit().putBoolean("inProfile", false)
                            .apply()
                        (context.findActivity() as MainActivity).updateTitle(channel.name)
                        (context.findActivity() as MainActivity).updateVisibility(false)

                        channelViewModel.channelIndex = position
                        channelViewModel.epgState.tryEmit(Epg(0, emptyList(), 0))
                        val channelDto = channel.toChannelDTO()
                        // The DTO starts with an empty EPG, loadEpg's result is added through
                        // addEpg, and currentProgram is then set to 0 if the EPG is non-null.
                        channelDto.epg = Epg(0, emptyList(), 0)
                        channelDto.addEpg(loadEpg(channelDto))
                        channelDto.epg?.currentProgram = 0

                        // The string is uppercased with Locale.ROOT, so the title does not depend
                        // on the device language.
                        channelTitle = getString(R.string.cant_play).uppercase(Locale.ROOT)
                        playChannel(true, channel)
                        isChangingChannel = false
                    }

                    val channels = selectedCategory?.name ?: ""
                    val channelsList = channelViewModel.channelsFlow.value.second
                    // The category name and channel list pair is saved only if isPlayerLoading is
                    // still true after the steps above.
                    if (isPlayerLoading) {
                        selectedCategoryChannels = Pair(channels, channelsList)
                    }
                    mainActivity.updateTitle(channel.name ?: "")

                    selectedCategory?.name ?: pref.getString(
                                "categoryName",
                                ""
                            )

                    mainActivity.updateDrawer()
                    // The activity's selected position takes the category index, not the position
                    // of the clicked channel.
                    mainActivity.selectedPosition = channelViewModel.categoryIndex
                }
            } else {
                playerFragment.mainActivity.closeDrawer()
            }
        }

        // Runs even when fragment is null, so every click clears the row's selected state and
        // returns focus to it.
        holder.itemView.isSelected = false
        holder.itemView.requestFocus()
    }
}
