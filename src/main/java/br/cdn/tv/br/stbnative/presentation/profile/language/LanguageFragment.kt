/*
 * Shows a three-option language picker and applies the chosen locale to the host ProfileActivity.
 * onCreateView inflates and binds the layout by hand. onViewCreated then sets the check marks and
 * listeners, starts collecting the view model's state, and makes back presses finish the activity.
 * A click on an option passes a language code, the injected preferences and the context to the
 * view model. The view model's Success, Loading or Fail state then drives the snackbar, the
 * progress bar and the locale change.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity

import dagger.hilt.android.AndroidEntryPoint

import databinding.LanguageBinding

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class LanguageFragment: Hilt_LanguageFragment(){

    /**
     * viewModels() scopes the view model to this fragment, so each fragment instance gets its own
     * state stream.
     */
    private val viewModel: LanguageViewModel by viewModels()
    /**
     * Assigned only on onCreateView's success path; every later method reads it, so they must run
     * after the view is created.
     */
    private lateinit var binding: LanguageBinding
    @Inject
    lateinit var pref: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_language, container, false)

        // Bind the inflated layout, reporting the first required view that is missing
        var id: Int
        do {
            id = R.id.lang_default
            val default = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.lang_english
            val english = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.lang_spanish
            val spanish = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.lang_pt_flag
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.ivCheckBr
            val ivCheckBr = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.ivCheckEng
            val ivCheckEng = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.ivCheckEsp
            val ivCheckEsp = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.lang_en_flag
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.lang_es_flag
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: break
            id = R.id.lang_default_text
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.lang_english_text
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.lang_spanish_text
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.language_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break

            // The root cast fails with ClassCastException unless the layout's root is a
            // ConstraintLayout.
            binding = LanguageBinding(
                view as ConstraintLayout, default, english, spanish,
                ivCheckBr, ivCheckEng, ivCheckEsp, progressBar
            )
            return binding.root
        } while (false)

        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setListeners()
        this.observeState()
        // Initial focus goes to the "pt" row, which also fires its focus listener and gives it the
        // focused background.
        binding.default.requestFocus()

        // Handle the back button event
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                // Back closes the whole activity rather than popping this fragment; registering
                // with viewLifecycleOwner removes the callback when the view is destroyed.
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }

        val onBackPressedDispatcher = (requireActivity() as ComponentActivity).onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    private fun setListeners(){

        // An empty default means no check mark is shown when nothing is stored; a code other than
        // pt, es or en also shows none. Only one mark is made visible here, while the others keep
        // their layout visibility.
        val currentLanguage = pref.getString(SELECTED_LANGUAGE, "")
        if (!currentLanguage.isNullOrEmpty()) {
            Log.d(SELECTED_LANGUAGE, "onViewCreated: $currentLanguage")

            when (currentLanguage) {
                "pt" -> binding.ivCheckBr.visibility = View.VISIBLE
                "es" -> binding.ivCheckEsp.visibility = View.VISIBLE
                "en" -> binding.ivCheckEng.visibility = View.VISIBLE
            }
        }

        binding.apply {

            default.apply {

                // A focused row gets the card background and an unfocused row the unselected
                // colour, so the background follows D-pad focus rather than the selection.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) default.setBackgroundResource(R.drawable.card_background)
                    else default.setBackgroundResource(R.color.option_unselected)
                }
                // Clicking the already checked option does nothing, so the same language is not
                // saved again. Otherwise the check marks switch at once, before the view model
                // reports any result.
                setOnClickListener {
                    if (ivCheckBr.isVisible) return@setOnClickListener

                    viewModel.selectLanguage("pt", pref, requireContext())

                    ivCheckBr.visibility = View.VISIBLE
                    ivCheckEsp.visibility = View.GONE
                    ivCheckEng.visibility = View.GONE
                }
            }

            spanish.apply {

                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) spanish.setBackgroundResource(R.drawable.card_background)
                    else spanish.setBackgroundResource(R.color.option_unselected)
                }
                // Same flow as the "pt" row, with code "es" and the Spanish check mark.
                setOnClickListener {
                    if (ivCheckEsp.isVisible) return@setOnClickListener

                    viewModel.selectLanguage("es", pref, requireContext())

                    ivCheckEsp.visibility = View.VISIBLE
                    ivCheckBr.visibility = View.GONE
                    ivCheckEng.visibility = View.GONE
                }
            }

            english.apply {

                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) english.setBackgroundResource(R.drawable.card_background)
                    else english.setBackgroundResource(R.color.option_unselected)
                }
                // Same flow as the "pt" row, with code "en" and the English check mark.
                setOnClickListener {
                    if (ivCheckEng.isVisible) return@setOnClickListener

                    viewModel.selectLanguage("en", pref, requireContext())

                    ivCheckEng.visibility = View.VISIBLE
                    ivCheckBr.visibility = View.GONE
                    ivCheckEsp.visibility = View.GONE
                }
            }
        }
    }

    companion object{
        /**
         * Used as the preferences key for the stored language code and as the log tag.
         */
        const val SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
    }

    private fun observeState() {
        // Collection is cancelled when the view is destroyed, so binding is not touched after
        // that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onState.collect { state ->
                when(state) {

                    ViewState.Success -> {

                        // The languageChanged flag is written before the locale is applied.
                        pref.edit().putBoolean("languageChanged", true).apply()
                        (activity as ProfileActivity).showSnackBar(getString(R.string.successfully_registered))

                        // The default "pt" covers the case where no language has been stored yet.
                        val selectedLanguage = pref.getString(SELECTED_LANGUAGE, "pt")

                        LocaleHelper.applyLocale(activity as ProfileActivity, selectedLanguage!!)
                    }

                    ViewState.Loading -> {

                        binding.progressBar.visibility = View.VISIBLE

                        // The progress bar hides after a fixed 1250 ms, whether or not Success or
                        // Fail has arrived by then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.progressBar.visibility = View.GONE
                        }, 1250)
                    }
                    ViewState.Fail -> (activity as ProfileActivity).showSnackBar(getString(R.string.error_adding_channel))

                    // A null state, such as an initial value, changes nothing on screen.
                    null -> {}
                }
            }
        }
    }
}
