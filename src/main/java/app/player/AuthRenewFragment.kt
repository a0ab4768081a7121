/*
 * Sets up the auth-renew screen. In onCreateView it reads the stored "userData" JSON and the
 * "rtoken" refresh token from the injected preferences. It keeps the parsed response, its token
 * and the refresh token in public fields. It then inflates the layout and gives the only button
 * focus and a ClickListener.
 */
package app.player

import br.cdn.tv.br.stbnative.R
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.playback.ClickListener
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AuthRenewFragment : HiltFragmentBase() {

    @Inject lateinit var pref: SharedPreferences
    @Inject lateinit var channelsRepository: ChannelsRepository

    var token: String? = null
    var refreshToken: String? = null
    var authRenewResponse: AuthRenewResponseDTO? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        val authRenewJsonData = pref.getString("userData", "")
        // Gson returns null for an empty or absent "userData", so the !! on the next line requires
        // a stored JSON object.
        authRenewResponse = Gson().fromJson(authRenewJsonData, AuthRenewResponseDTO::class.java)
        refreshToken = pref.getString("rtoken", "")
        token = authRenewResponse!!.token

        val view = inflater.inflate(R.layout.fragments_auth_renew, container, false)

        val btnToRenew = view.findViewById<Button>(R.id.btn_go_to_auth_renew_code)
        // Focus starts on the button, so key navigation begins there.
        btnToRenew.requestFocus()
        btnToRenew.setOnClickListener(
            ClickListener(
                this,
                10
            )
        )

          return view
    }
}
