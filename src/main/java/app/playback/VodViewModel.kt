package app.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.repository.VodRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VodViewModel(
    private val repository: VodRepository
) : ViewModel() {

    /**
     * Holds the last successful streaming URL; a failed request leaves the previous value in
     * place.
     */
    private val _url = MutableStateFlow<String?>(null)
    val url = _url.asStateFlow()
    var requested = false

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()


    private val _flag = MutableStateFlow(false)
    val flag = _flag.asStateFlow()


     /**
      * Recorded at the start of every request, so they reflect the latest attempt even if it
      * fails.
      */
     var lastEmail = ""
     var lastVodName = ""

    fun requestVod(email: String, vodName: String, token: String) {
        viewModelScope.launch {
            lastEmail = email
            lastVodName = vodName

            requested = true
            _loading.value = true
            // Cleared before the request, so observers never see true from an earlier success
            // while a new request is in flight.
            _flag.value = false

            val request = UrlRequestDTO(
                VodName = vodName,
                Email = email,
                Token = token
            )

            when (val result = repository.requestStreamingUrl(request)) {
                is Result.Success -> {
                    _url.value = result.data
                    _flag.value = true
                }
                is Result.Error -> {
                    _flag.value = false
                }
            }
            // Reset after either outcome of the request.
            _loading.value = false
        }
    }
}
