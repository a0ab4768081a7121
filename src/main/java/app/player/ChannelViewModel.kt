/*
 * Holds the player's shared state as StateFlows, together with the indices the player fragment
 * moves through. Its main piece is the current list of channels paired with its category name.
 * Navigation helpers clamp or wrap the index into that list and reset the EPG on every move. The
 * three launch methods run loaders on the IO dispatcher inside viewModelScope. Those loaders write
 * back into epgState and channelTokenState, which the UI and later loaders read.
 */
package app.player

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import br.cdn.tv.br.stbnative.data.repository.AuthRepository
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.data.repository.PasswordRepository
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.presentation.channel.data.Epg
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow

class ChannelViewModel(
    @JvmField val channelRepository: ChannelsRepository,
    val categoryRepository: CategoryRepository,
    val authRepository: AuthRepository,
    val passwordRepository: PasswordRepository,
    @JvmField val pref: SharedPreferences
): ViewModel(

) {

    /**
     * The first element of the pair is the category name the list belongs to, and the second is
     * the list the channel index points into.
     */
    val channelsState = MutableStateFlow(Pair("", emptyList<ChannelData>()))
    @JvmField
    val channelsFlow = channelsState.asStateFlow()
    /**
     * Same pair shape, used by findChannelByName as a fallback source when the current channel
     * list is empty.
     */
    val categoryState = MutableStateFlow(Pair("", emptyList<ChannelData>()))
    val categoryFlow = categoryState.asStateFlow()
    val categoryNameState = MutableStateFlow("")
    val categoryNameFlow = categoryNameState.asStateFlow()

    /**
     * Kept within the current list by nextChannel and previousChannel, but not re-checked when the
     * list is replaced.
     */
    @JvmField
    var channelIndex: Int = 0
    var categoryIndex: Int = 0
    var lastCategory = ""
    /**
     * Clamps the index into the list. With 5 channels, 7 gives 4 and -1 gives 0. On an empty list
     * lastIndex is -1, the final guard turns it into 0, and indexing still throws.
     */
    fun getChannel(index: Int): ChannelData {
        var idx = index

        if (index < 0)
            idx = 0
        else if (index >= channelsFlow.value.second.size)
            idx = channelsFlow.value.second.lastIndex

        return (channelsFlow.value.second)[if (idx < 0) 0 else idx]
    }

    /**
     * This is a linear search by exact name. If nothing matches and the current list is empty
     * while the category list is not, the category list is copied in first. It then returns the
     * first channel, which throws if both lists are empty.
     */
    fun findChannelByName(name: String): ChannelData {
        for(channel in channelsFlow.value.second) {
            if (channel.name == name)
                return channel
        }

        if (channelsFlow.value.second.isEmpty() && categoryFlow.value.second.isNotEmpty())
            updateChannels(categoryNameFlow.value, categoryFlow.value.second)

        return (channelsFlow.value.second)[0]
    }

    /**
     * Wraps forward: with 5 channels, index 4 becomes 0. An empty list makes the modulo divide by
     * zero.
     */
    fun nextChannel() {
        epgState.tryEmit(Epg(0, emptyList(), 0))
        channelIndex = (channelIndex + 1) % channelsFlow.value.second.size
    }

    /**
     * Wraps backward: with 5 channels, index 0 becomes -1 and then 4. The check sits inside the
     * loop, so on an empty list it never runs and the index stays -1.
     */
    fun previousChannel() {
        epgState.tryEmit(Epg(0, emptyList(), 0))
        channelIndex--
        channelsFlow.value.second.forEachIndexed { index, w ->
            // wrap around to the last channel
            if (channelIndex < 0) channelIndex = channelsFlow.value.second.size - 1
        }
    }

    /**
     * An empty list yields a placeholder DTO with zero and empty fields rather than throwing.
     * Otherwise the index is clamped the same way as in getChannel. Both paths attach the EPG as
     * it is at call time.
     */
    fun getChannelDto(index: Int): ChannelDTO {
        if (channelsFlow.value.second.isEmpty())
            return ChannelDTO(
                0,
                0L,
                "",
                "",
                "",
                "",
                "",
                false,
                0,
                ""
            ).apply {
                epg = epgState.value
            }

        var idx = index
        if (index < 0)
            idx = 0
        else if (index >= channelsFlow.value.second.size)
            idx = channelsFlow.value.second.lastIndex

        channelsFlow.value.second.elementAt(idx).let {
            return ChannelDTO(
                it.id,
                it.number,
                it.name,
                it.hls,
                it.dash,
                it.guide,
                it.poster,
                it.aonly,
                it.rating,
                it.logo
            ).apply {
                epg = epgState.value
            }
        }
    }

    /**
     * A null category is stored as "" in the pair. The displayed name, however, falls back to the
     * first entry of authFlow, and to "" only if that list is empty too.
     */
    fun updateChannels(category: String?, channels: List<ChannelData>) {
        channelsState.tryEmit(Pair(category ?: "", channels))
        categoryNameState.tryEmit(
            category ?:
            authFlow.value.firstOrNull()?.name ?:
            ""
        )
    }

    /**
     * Set to an empty Epg whenever the channel changes or a guide load starts, so stale guide data
     * is never shown for a new channel.
     */
    @JvmField
    val epgState = MutableStateFlow(Epg(0, emptyList(), 0))
    val epgFlow = epgState.asStateFlow()
    /**
     * Its first entry's name is the fallback category name in updateChannels.
     */
    val authState = MutableStateFlow<List<Categories>>(emptyList())
    val authFlow = authState.asStateFlow()
    /**
     * Written by TokenRefresher on success and read by ParPassLoader. It stays null until a
     * renewal succeeds.
     */
    val channelTokenState = MutableStateFlow<AuthRenewResponseDTO?>(null)
    val channelTokenFlow = channelTokenState.asStateFlow()
    val errorState = MutableStateFlow<Any?>(null)
    val errorFlow = errorState.asStateFlow()
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    /** What the player fragment and its helpers read beside the lists above. */
    @JvmField
    var savedChannelIndex: Int = 0
    @JvmField
    var channelName: String = ""
    var selectedCategory: Int = 0
    var selectedChannel: ChannelData? = null
    val channelDetailsState = MutableStateFlow<ChannelDTO?>(null)
    val adultAllowed = MutableStateFlow(false)
    val oldChannelsFlow = MutableStateFlow(Pair("", emptyList<ChannelData>()))
    val accountFlow = MutableStateFlow<SelfAccount?>(null)
    /**
     * One slot of extra buffer lets tryEmit succeed for a subscriber that has not yet taken the
     * previous message.
     */
    val messageFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Loads the account (with its parental password) behind a renewed session. */
    fun getUserData(token: String) {
        // The account load first renews the token, then uses it. See ParPassLoader.
        viewModelScope.launch(Dispatchers.IO) { ParPassLoader(this@ChannelViewModel, token)(this) }
    }

    fun refreshToken(token: String) {
        // The result only appears in channelTokenState, and only when the renewal succeeds.
        viewModelScope.launch(Dispatchers.IO) { TokenRefresher(this@ChannelViewModel, token)() }
    }

    fun fetchEpg(epgId: String, token: String, start: String, stop: String) {
        // The guide is cleared at once, then filled from the fetched flow.
        viewModelScope.launch(Dispatchers.IO) { ChannelsLoader(this@ChannelViewModel, epgId, token, start, stop)(this) }
    }
}
