/*
 * Holds the state shared by the channel loading code: the repositories used for fetching and
 * saving, mutable lists that accumulate categories and channels, and state flows that expose
 * snapshots of those lists. The mutable flows stay public so CategoriesCollector can emit into
 * them, while the read-only views are for observers.
 */
package app.vod

import androidx.lifecycle.ViewModel
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.ResourceProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ChannelsViewModel(
    val channelsRepository: ChannelsRepository,
    val categoriesRepository: CategoryRepository,
    resourceProvider: ResourceProvider
) : ViewModel() {
    val channelsFlow = MutableStateFlow<List<ChannelData>>(emptyList())
    val channelsStateFlow: StateFlow<List<ChannelData>> = channelsFlow.asStateFlow()
    val categoriesFlow = MutableStateFlow<List<Categories>>(emptyList())
    val categoriesStateFlow: StateFlow<List<Categories>> = categoriesFlow.asStateFlow()
    /**
     * With replay = 1, a subscriber that starts collecting after an error was emitted still
     * receives the last flag.
     */
    val errorEvents = MutableSharedFlow<Boolean>(replay = 1)
    val errorEventsFlow: SharedFlow<Boolean> = errorEvents.asSharedFlow()
    val categories = ArrayList<Categories>()
    val channels = ArrayList<ChannelData>()

}
