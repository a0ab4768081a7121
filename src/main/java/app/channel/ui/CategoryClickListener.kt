/*
 * Handles a click on a category row. With the adapter's fragment set, it resets the player,
 * filters the fragment's full channel list down to the chosen category and passes that list to the
 * view model and the activity. Nothing happens while the adapter has no fragment.
 */
package app.channel.ui

import android.view.View

import br.cdn.tv.br.stbnative.presentation.channel.data.Categories

internal class CategoryClickListener(
    private val adapter: CategoryAdapter,
    private val position: Int,
    private val category: Categories

) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.fragment?.let { fragmentSafe ->
            with(fragmentSafe) {
                pref.edit().putString("categoryName", category.name).apply()
                mainActivity.isPlayerVisible = false
                isPlayerLoading = false
                // Keep the title and channels that were shown before the category change
                channelViewModel.oldChannelsFlow.tryEmit(Pair(channelViewModel.channelsFlow.value.first, channelViewModel.channelsFlow.value.second))
                // The old pair is emitted before updateChannels replaces channelsFlow, so it still
                // holds the previous title and list.
                resetPlayer()

                selectedCategory = category // Atualiza category atual

                // The filter runs over all the account's channels, so each category finds its own.
                val filteredChannels = allChannels
                    .filter { it.categories.contains(category.id.toLong()) }

                // If the category name is null, the title falls back to the name of the first auth
                // entry, and then to an empty string.
                channelViewModel.updateChannels(category.name ?: channelViewModel.authFlow.value.firstOrNull()?.name ?: "", filteredChannels)
                mainActivity.showChannels(category.name ?: "", filteredChannels)
                mainActivity.openCategory(category, position, filteredChannels, fragmentSafe)
                channelViewModel.categoryIndex = position
                mainActivity.currentCategoryName = selectedCategory!!.name
                // The preference was already written above; this second write happens only for a
                // non-empty name.
                if (category.name.isNotEmpty()) {
                    pref.edit().putString("categoryName", category.name).apply()
                }
            }
        }
    }
}
