/*
 * Holds the auth screen's Compose state (input text, loading, error, visibility and message) and a
 * LiveData that carries auth results wrapped in ResourceSuccessError. The saved user is read
 * lazily from SharedPreferences, so pref must be assigned before savedUser is first read. Clearing
 * the view model cancels any pending job and countdown timer.
 */
package app.auth.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.cdn.tv.br.stbnative.data.repository.AuthRepository
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Job

class AuthViewModel(
    val repository: AuthRepository,
    context: Context
) : ViewModel() {

    val input = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val hasError = mutableStateOf(false)
    val isVisible = mutableStateOf(true)
    /**
     * Read on first use (pref is set after construction) from the JSON stored under "userData"; null when nothing could be
     * parsed.
     */
    val savedUser: AuthResponseDTO? by lazy {
        val userJson = pref.getString("userData", "")
        val gson = GsonBuilder().create()
        gson.fromJson(userJson, AuthResponseDTO::class.java)
    }

    val authLiveData = MutableLiveData<ResourceSuccessError<AuthResponseDTO>>()
    val message = mutableStateOf("")
    /**
     * Reading savedUser before this is set makes the lateinit access throw.
     */
    lateinit var pref: SharedPreferences
    private var timer: CountDownTimer? = null
    private var loadJob: Job? = null


    /**
     * Both fields are nullable, so nothing is cancelled when nothing was started.
     */
    override fun onCleared() {
        loadJob?.cancel()
        timer?.cancel()

        super.onCleared()
    }
}
