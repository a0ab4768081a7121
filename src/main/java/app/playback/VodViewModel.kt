package app.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.repository.VodRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VodViewModel(
    val repository: VodRepository
) : ViewModel() {

    /**
     * Holds the next episode found for the title; a failed request leaves the previous value in
     * place.
     */
    val mutableNextEpisode = MutableStateFlow<VODFullInfo?>(null)
    val nextEpisode = mutableNextEpisode.asStateFlow()
    var nextSeasonNeeded = false

    val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()


    val mutableHasNextEpisode = MutableStateFlow(false)
    val hasNextEpisode = mutableHasNextEpisode.asStateFlow()


     /**
      * lastVodName is recorded at the start of every request, so it reflects the latest attempt
      * even if it fails; lastEmail holds the label of the episode in nextEpisode.
      */
     var lastEmail = ""
     var lastVodName = ""

    fun requestVod(email: String, vodName: String, token: String) {
        viewModelScope.launch {
            lastVodName = vodName
            mutableLoading.value = true
            mutableHasNextEpisode.value = false
            EpisodeLoader(this@VodViewModel, email, vodName, token).load()
            mutableLoading.value = false
        }
    }
}
