/*
 * Builds the renew-session screen: it inflates the layout, focuses the renew button and connects
 * it to a RenewClickListener that carries the stored token. It hides the action bar on each
 * resume. pref is injected and must be set before onCreateView reads it.
 */
package app.login

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import br.cdn.tv.br.stbnative.R
import javax.inject.Inject

class LoginFragment : BaseLoginFragment() {
    @Inject
    lateinit var pref: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_login, container, false)

        val progressBar: ProgressBar = view.findViewById(R.id.renew_loading) as ProgressBar
        val renewButton: Button = view.findViewById(R.id.renew_button_js) as Button
        // Focus starts on the renew button, so key input reaches it first.
        renewButton.requestFocus()

        // The token is read once, when the view is created; if "rtoken" is absent, the
        // empty-string default is passed on.
        val token: String? = pref.getString("rtoken", "")
        renewButton.setOnClickListener(RenewClickListener(progressBar, renewButton, token, this))

        return view
    }

    /**
     * Runs on every resume, so the bar is hidden again after returning; the host must be an
     * AppCompatActivity that has an action bar.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }
}
