/*
 * Applies a login response on the LoginActivity. It first saves the user fields, then branches on
 * the welcome view model's current renewState. A Success state carrying an AuthRenewResponseDTO
 * saves the premium flag and user data, loads channels with the renewed token, and starts
 * TokenProvidersObserver. Error and null show the error view and a snackbar, while Loading only
 * shows the progress bar. The state is read once, so a later change is not picked up here.
 */
package app.auth

import android.util.Base64
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.vod.ChannelsViewModel
import app.vod.loadChannels
import kotlinx.coroutines.CoroutineScope
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.ResultState
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class AuthResponseHandler(private val authResponse: AuthResponseDTO, private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = processResponse()

    suspend fun processResponse() {
        with(activity) {
            // Salva os dados de autenticação
            val editor = pref.edit()
            // These puts are only buffered in the editor and are written by the apply chained onto
            // the email put below; validatedEmail is stored as its string form.
            editor.putString("rtoken", authResponse.rtoken)
            editor.putString("userName", authResponse.name)
            editor.putString("email", authResponse.email)
            editor.putString("validated_email", authResponse.validatedEmail.toString())

            editor.putString(
                "email", authResponse.email
            ).apply()

            Log.i(tag, authResponse.toString())

            // Verifica o estado atual da renovação de token
            when (welcomeViewModel.renewState.value) {
                is ResultState.Error -> {
                    binding.progressBar.isVisible = false
                    binding.errorView.isVisible = true
                    LoginActivity.showSnackbar(binding.root, getString(R.string.error_toast))
                }
                // For Loading nothing beyond the user fields is saved, and no channel loading
                // starts.
                ResultState.Loading -> {
                    binding.progressBar.isVisible = true
                }
                is ResultState.Success -> {
                    // The cast is unchecked because of erasure, so a Success payload of another
                    // type only fails when data is assigned to authRenew.
                    @Suppress("UNCHECKED_CAST")
                    val authRenew =
                        (welcomeViewModel.renewState.value as ResultState.Success<AuthRenewResponseDTO>).data
                    val renewToken = authRenew.token

                    //=========================================================
                    // 🔑 Decodificar JWT e checar claim "premium"
                    //=========================================================
                    val hasPremium: Boolean? = try {
                        // A JWT has dot-separated parts, and the second is the base64url payload;
                        // for aaa.bbb.ccc, parts[1] is bbb, decoded without padding or line wraps.
                        val parts = renewToken.split(".")
                        if (parts.size >= 2) {
                            val payload = String(
                                Base64.decode(
                                    parts[1],
                                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                                )
                            )
                            val json = JSONObject(payload)
                            // hasPremium is null when there are fewer than two parts, when the
                            // payload has no premium claim, or when decoding, parsing or the
                            // boolean read throws. A claim, when present, overrides svod: a claim
                            // of true with svod false stores "true".
                            if (json.has("premium")) json.getBoolean("premium") else null
                        } else null
                    } catch (e: Exception) {
                        null
                    }

                    //=========================================================
                    // 💾 Salvar dados de renovação
                    //=========================================================
                    // Sem claim no token, vale o campo svod
                    editor.putString(
                        PropertiesEnum.IS_PREMIUM.value,
                        (hasPremium ?: authRenew.svod).toString()
                    )

                    // The whole renew DTO is stored as JSON under userData, serialized by its
                    // declared class.
                    editor.putString(
                        "userData", GsonBuilder().create().toJson(
                            authRenew, AuthRenewResponseDTO::class.java
                        )
                    )
                    // This second apply on the reused editor commits the premium flag and
                    // userData.
                    editor.apply()

                    // runBlocking blocks the current thread until loadChannels returns, so
                    // channels start loading before the observer below is launched.
                    runBlocking {
                        // baseViewModel must hold a ChannelsViewModel, or this cast throws.
                        val acaoInit = baseViewModel.value as ChannelsViewModel
                        loadChannels(acaoInit, renewToken)
                    }

                    // Collecting channelsStateFlow can suspend for the flow's whole life, so it
                    // runs in its own coroutine tied to the activity lifecycle, and this handler
                    // goes on to hide the progress bar.
                    lifecycleScope.launch {
                        TokenProvidersObserver(this@with, renewToken).invoke()
                    }

                    binding.progressBar.isVisible = false
                    LoginActivity.showSnackbar(binding.root, getString(R.string.ok_login))
                }
                // A null renewState is handled the same way as an Error.
                null -> {
                    binding.progressBar.isVisible = false
                    binding.errorView.isVisible = true
                    LoginActivity.showSnackbar(binding.root, getString(R.string.error_toast))
                }
            }
        }
    }
}
