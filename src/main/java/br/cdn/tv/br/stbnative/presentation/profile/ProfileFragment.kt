/*
 * Fills the profile layout with the name and email that the view model reads from preferences, and
 * wires the logout button to a confirmation dialog whose callback runs viewModel.logout(). A
 * coroutine tied to the fragment collects loggedOut and, once it turns true, opens LoginActivity
 * as a fresh task.
 */
package br.cdn.tv.br.stbnative.presentation.profile

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.tv.ui.LogoutDialogFragment
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

/** The signed-in account, and the button that signs out after a confirmation. */
class ProfileFragment : Hilt_ProfileFragment() {
    lateinit var pref: SharedPreferences
    /**
     * Created lazily on first access and kept across this fragment's configuration changes.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        view.findViewById<TextView>(R.id.profile_name).text = viewModel.userName()
        view.findViewById<TextView>(R.id.profile_email).text = viewModel.email()
        view.findViewById<MaterialButton>(R.id.logout_button).setOnClickListener {
            // Shown on the child fragment manager under the tag logout, so signing out happens
            // only through the dialog's callback.
            LogoutDialogFragment { viewModel.logout() }.show(childFragmentManager, "logout")
        }
        // lifecycleScope belongs to the fragment, not its view, so this collection lasts until the
        // fragment is destroyed.
        lifecycleScope.launch {
            // A StateFlow delivers its current value first, so the initial false is skipped and
            // only the true set by logout acts.
            viewModel.loggedOut.collect { loggedOut ->
                if (loggedOut) {
                    startActivity(Intent(requireContext(), LoginActivity::class.java).apply {
                        // CLEAR_TASK with NEW_TASK empties the current task, so Back cannot return
                        // to the profile.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }
        }
        return view
    }
}
