/*
 * Shows a three-field form for changing the adult password and sends the change through
 * AdultPasswordViewModel. onCreateView builds the binding by hand. onViewCreated then wires the
 * listeners, starts collecting the view model's state, reads the stored "userData" JSON from
 * SharedPreferences into authRenewResponseDTO and asks the view model for the current parpass. A
 * click on accept checks the fields against that parpass, then calls changePassword. The Success
 * branch writes the new hash back into "userData" and reloads the parpass. The companion functions
 * are focus handlers that restyle the fields, scroll the form and hide the keyboard.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess

import loadstate.Failure
import loadstate.Loading
import loadstate.Success

import snackbar.SnackBarFactory

import android.content.Context.INPUT_METHOD_SERVICE
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity
import br.cdn.tv.br.stbnative.utils.sha1

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import databinding.AdultPasswordBinding

@AndroidEntryPoint
class AdultPasswordFragment : Hilt_AdultPasswordFragment() {

    /**
     *Variaveis
     */
    private var authRenewResponseDTO: AuthRenewResponseDTO? = null
    /**
     * Assigned only in onCreateView. Every handler, including the companion functions, reads it.
     */
    private lateinit var binding: AdultPasswordBinding
    @Inject
    lateinit var pref: SharedPreferences
    /**
     * Scoped to this fragment. Its adultPassword state drives the button, and its currentParpass
     * value is the reference for validatePassword.
     */
    private val viewModel: AdultPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.adult_password,
            container,
            false
        )
        // Cada view obrigatória do layout precisa existir; senão informa qual está faltando.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val btnAccept = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.f4)
            ?: throw missingView(R.id.f4)
        val editTextF1 = ViewBindings.findChildViewById<EditText>(view, R.id.f1)
            ?: throw missingView(R.id.f1)
        val editTextF2 = ViewBindings.findChildViewById<EditText>(view, R.id.f2)
            ?: throw missingView(R.id.f2)
        val editTextF3 = ViewBindings.findChildViewById<EditText>(view, R.id.f3)
            ?: throw missingView(R.id.f3)
        val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView)
            ?: throw missingView(R.id.scrollView)
        // The three text views are only checked for presence and are not passed to the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.textView1)
            ?: throw missingView(R.id.textView1)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView2)
            ?: throw missingView(R.id.textView2)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView3)
            ?: throw missingView(R.id.textView3)
        // Arguments are positional, so their order must match the AdultPasswordBinding
        // constructor: root, accept button, the three edit texts, then the scroll view.
        binding = AdultPasswordBinding(
            view as ConstraintLayout,
            btnAccept,
            editTextF1,
            editTextF2,
            editTextF3,
            scrollView
        )
        return binding.root
    }

    /**
     *Utilizando hideKeyboard() para remover o teclado.
     */
    private fun hideKeyboard(view: View) {
        // Passing the view's window token with flags 0 hides the soft keyboard for the window that
        // holds that view.
        val imm = view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     *Utilizando setUpListeners() para configurar os FocusChangeListeners para todos os campos EditText e o botão accept, além do clique do botão.
     */
    private fun setUpListeners() {
        val currentPasswordField = binding.etCurrentPassword
        // The current-password field takes focus first, so the form starts at its top field.
        currentPasswordField.requestFocus()
        currentPasswordField.setOnFocusChangeListener { v, hasFocus -> firstFieldFocusChange(binding, v, hasFocus) }
        binding.etNewPassword.setOnFocusChangeListener { v, hasFocus -> secondFieldFocusChange(binding, v, hasFocus) }
        binding.etConfirmPassword.setOnFocusChangeListener { v, hasFocus -> thirdFieldFocusChange(binding, v, hasFocus) }
        // The handlers are companion functions that get the binding explicitly, plus the fragment
        // itself so they can reach hideKeyboard, viewModel and onChangePassword.
        binding.btnAccept.setOnFocusChangeListener { v, hasFocus -> acceptFocusChange(binding, this, v, hasFocus) }
        binding.btnAccept.setOnClickListener { acceptClick(this,it) }
    }

    /**
     *Utilizando onChangePassword() para mudar a senha.
     */
    private fun onChangePassword() {
        // Only the current password is hashed here, for comparison. The new password goes to
        // changePassword as typed and is hashed later in the Success branch.
        val passwordSha1 = sha1(binding.etCurrentPassword.text.toString())
        if (validatePassword(passwordSha1)) {
            val password = binding.etNewPassword.text.toString()
            // The request uses the token taken from the stored session.
            viewModel.changePassword(password, authRenewResponseDTO!!.token)
        }
    }

    /**
     *Utilizando onResultChangePassword() para verificar o estado da senha.
     */
    private fun onResultChangePassword() {
        // Collection runs in lifecycleScope, so it follows the fragment's lifecycle rather than
        // the view's. It is started once, from onViewCreated.
        lifecycleScope.launch {
            viewModel.adultPassword.collect { resultState ->
                when (resultState) {
                    // On failure the error is shown and the state is reset so the next click is
                    // accepted again. The button label then goes back from wait to accept.
                    Failure -> {
                        (activity as ProfileActivity).showSnackBar(getString(R.string.erro_change_password))
                        viewModel.resetState()
                        binding.btnAccept.setText(R.string.accept)
                    }

                    // While the state is Loading, acceptClick drops clicks, and the wait label
                    // shows that.
                    Loading -> {
                        binding.btnAccept.setText(R.string.wait)
                    }

                    Success -> {
                        // The new password is hashed so the stored parpass has the same form that
                        // validatePassword compares against.
                        val newPass = sha1(binding.etNewPassword.text.toString())
                        // A new DTO is built with every field copied unchanged except parpass.
                        authRenewResponseDTO =
                            AuthRenewResponseDTO(
                                economic = authRenewResponseDTO!!.economic,
                                expire = authRenewResponseDTO!!.expire,
                                lifetime = authRenewResponseDTO!!.lifetime,
                                parental = authRenewResponseDTO!!.parental,
                                parpass = newPass,
                                rating = authRenewResponseDTO!!.rating,
                                svod = authRenewResponseDTO!!.svod,
                                token = authRenewResponseDTO!!.token,
                                validatedEmail = authRenewResponseDTO!!.validatedEmail
                            )
                        val json = Gson().toJson(authRenewResponseDTO)
                        // apply writes in the background. onViewCreated reads this same key the
                        // next time the screen opens.
                        pref.edit().putString("userData", json).apply()
                        // Reloads currentParpass with the session token, so the next
                        // validatePassword compares against the new password.
                        viewModel.loadCurrentParpass(authRenewResponseDTO!!.token)
                        (activity as ProfileActivity).showSnackBar(getString(R.string.change_password_sucess))
                        viewModel.resetState()
                        binding.btnAccept.setText(R.string.accept)
                        binding.etCurrentPassword.setText("")
                        binding.etNewPassword.setText("")
                        binding.etConfirmPassword.setText("")
                        // All three fields are cleared and focus returns to the first one, ready
                        // for another change.
                        binding.etCurrentPassword.requestFocus()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     *Utilizando validatePassword(passwordSha1) para verificar a validade da senha.
     */
    private fun validatePassword(passwordSha1: String): Boolean {
        // The comparison uses whatever value currentParpass holds at the moment of the click, as
        // loaded by loadCurrentParpass.
        val currentParpass = viewModel.currentParpass.value
        // A wrong current password clears only that field and returns focus to it.
        if (passwordSha1 != currentParpass) {
            SnackBarFactory.make(binding.rootLayout, Snackbar.LENGTH_SHORT, getString(R.string.incorrect_parental_control)).show()
            binding.etCurrentPassword.setText("")
            binding.etCurrentPassword.requestFocus()
            return false
        }
        // Rejects the input when the new and confirm fields differ or are both empty. For example,
        // "1234" against "1243" fails, and both fields are then cleared.
        if ((binding.etNewPassword.text.toString().isEmpty() && binding.etConfirmPassword.text.toString().isEmpty()) ||
            binding.etNewPassword.text.toString() != binding.etConfirmPassword.text.toString()){
                SnackBarFactory.make(binding.rootLayout, Snackbar.LENGTH_SHORT, getString(R.string.different_password)).show()
                binding.etNewPassword.setText("")
                binding.etConfirmPassword.setText("")
                binding.etNewPassword.requestFocus()
                return false

        }
        // Reached only when the current password matches and the new and confirm fields agree.
        return true
    }

    /**
     *Configura a navegação de foco dos campos e do botão em aparelhos que não são da Amazon.
     */
    private fun configurationForAmazon() {
        // On devices whose manufacturer is Amazon (case ignored) it returns at once, leaving focus
        // navigation as the layout defines it.
        if (Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) {
            return
        }
        // Each field gets explicit up, down and forward targets. IME_ACTION_NEXT gives the soft
        // keyboard a Next action instead of Done.
        with(binding.etCurrentPassword) {
            nextFocusUpId = R.id.f1
            nextFocusDownId = R.id.f1
            nextFocusForwardId = R.id.f1
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_NEXT
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        }

        with(binding.etNewPassword) {
            nextFocusUpId = R.id.f2
            nextFocusDownId = R.id.f3
            nextFocusForwardId = R.id.f3
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_NEXT
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        }

        with(binding.etConfirmPassword) {
            nextFocusUpId = R.id.f1
            nextFocusDownId = R.id.f4
            nextFocusForwardId = R.id.f4
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_NEXT
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        }

        // Down and forward from the button point to f4 itself.
        with(binding.btnAccept) {
            nextFocusDownId = R.id.f4
            nextFocusForwardId = R.id.f4
        }
    }

    override fun onResume() {
        super.onResume()
        // FLAG_LAYOUT_NO_LIMITS is added on resume and cleared in onPause, so it holds only while
        // this fragment is resumed.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Pausing also resets systemUiVisibility to 0 on the activity's decor view.
        activity?.window?.decorView?.systemUiVisibility = 0
    }

    /**
     *Utilizando onViewCreated() para definir os parâmetros OnBackPressedCallback ao criar a visualização do fragmento.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        onResultChangePassword()
        // "" is the default when the key is absent. The listeners and the collector are already in
        // place before the session is parsed and the parpass requested.
        val json = pref.getString("userData", "")
        authRenewResponseDTO = Gson().fromJson(json, AuthRenewResponseDTO::class.java)
        viewModel.loadCurrentParpass(authRenewResponseDTO!!.token)
        // Back finishes the whole activity instead of popping the fragment. The callback is tied
        // to viewLifecycleOwner, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
        // Runs last, after the listeners are set.
        configurationForAmazon()
    }

    companion object{
        fun firstFieldFocusChange(binding: AdultPasswordBinding, v: View,hasFocus: Boolean){
            if (hasFocus) {
                // Focus on the first field scrolls to the top of the form, and its background
                // switches between the focused and normal drawables.
                binding.scrollView.smoothScrollTo(0, 0)
                binding.etCurrentPassword.setBackgroundResource(R.drawable.edit_text_custom_focus)
            } else {
                binding.etCurrentPassword.setBackgroundResource(R.drawable.edit_text_custom)
            }
        }
        fun secondFieldFocusChange(binding: AdultPasswordBinding, v: View,hasFocus: Boolean){
            if (hasFocus) {
                binding.etNewPassword.setBackgroundResource(R.drawable.edit_text_custom_focus)
            } else {
                binding.etNewPassword.setBackgroundResource(R.drawable.edit_text_custom)
            }
        }
        fun thirdFieldFocusChange(binding: AdultPasswordBinding, v: View,hasFocus: Boolean){
            if (hasFocus) {
                // Scrolls to etConfirmPassword.bottom, the field's bottom edge in its parent's
                // coordinates, so the whole field is in view.
                binding.scrollView.smoothScrollTo(0, binding.etConfirmPassword.bottom)
                binding.etConfirmPassword.setBackgroundResource(R.drawable.edit_text_custom_focus)
            } else {
                binding.etConfirmPassword.setBackgroundResource(R.drawable.edit_text_custom)
            }
        }
        /**
         *Utilizando acceptFocusChange() para definir a cor do botão aceitar quando em foco.
         *Esconde o teclado quando o botão em foco.
         */
        private fun acceptFocusChange(binding: AdultPasswordBinding, context: AdultPasswordFragment,v: View,hasFocus: Boolean){
            // With focus the button text turns white and the keyboard is hidden, because a D-pad
            // move onto the button would otherwise leave it open. Without focus the text turns
            // black.
            if (hasFocus) {
                binding.btnAccept.setTextColor(Color.WHITE)
                binding.btnAccept.let { context.hideKeyboard(it) }
            } else {
                binding.btnAccept.setTextColor(Color.BLACK)
            }
        }
        private fun acceptClick(context: AdultPasswordFragment,v: View) {
            // Clicks during Loading are ignored, so a change already in flight is not sent a
            // second time.
            if (context.viewModel.adultPassword.value != Loading) {
                context.onChangePassword()
            }
        }
    }
}
