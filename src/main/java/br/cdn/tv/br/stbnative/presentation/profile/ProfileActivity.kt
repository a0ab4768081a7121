/*
 * Shows a settings screen with a side menu and a content area. The menu has a back entry and four
 * entries, and each of those four swaps one fragment (AdultPasswordFragment, LanguageFragment,
 * ProfileFragment or AboutFragment) into the layout_fragment container. onCreate inflates the
 * layout by hand, checks that every required child view is present, builds the binding and wires
 * the listeners. It then clicks and focuses the profile entry, so ProfileFragment is the first
 * section shown. Focus listeners switch an entry's text and icon between black and white, and
 * click listeners mark the chosen entry with a white-transparent background. The language is read
 * from SharedPreferences under SELECTED_LANGUAGE, with "pt" as the default, and is applied to both
 * the activity and the application context.
 */
package br.cdn.tv.br.stbnative.presentation.profile

import snackbar.SnackBarFactory

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.BrowseFrameLayout
import androidx.viewbinding.ViewBindings

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.profile.about.AboutFragment
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageFragment
import br.cdn.tv.br.stbnative.presentation.profile.language.LocaleHelper
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordFragment

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import databinding.ProfileBinding

@StabilityInferred(parameters = 0)
@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity(){

    /**
     * Assigned in onCreate. setListeners and showSnackBar read it, so calling either of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding:ProfileBinding

    /**
     * Filled by Hilt during super.onCreate, so only the code that runs after that call can use it.
     */
    @Inject
    lateinit var pref: SharedPreferences

    /**
     * Pops the back stack up to and including its first entry before replacing the content, so the
     * stack never holds more than one section. For example, after the profile and then the
     * language entry are opened, the stack holds one entry; opening about pops it and adds one, so
     * the count stays at 1. The pop is queued ahead of this commit, so it runs first.
     */
    private fun loadFragment(fragment:Fragment){
        val transaction = supportFragmentManager.beginTransaction()
        if (supportFragmentManager.backStackEntryCount > 0) {
            val firstEntry = supportFragmentManager.getBackStackEntryAt(0) // Obtém o primeiro fragmento na pilha
            supportFragmentManager.popBackStack(firstEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE) // Remove ele e todos os fragments acima dele
        }
        transaction.replace(R.id.layout_fragment, fragment)
        // The entry is unnamed because it is only popped here, by position. The back press
        // callback in onCreate finishes the activity rather than using this stack.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setListeners(){
        with(binding) {
            backButton.setOnClickListener {
                finish()
            }
            // Each menu entry has the same focus pattern: black text and icon while it has focus,
            // white otherwise.
            backButton.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    backText.setTextColor(Color.BLACK)
                    backIcon.setColorFilter(Color.BLACK)
                } else {
                    backText.setTextColor(Color.WHITE)
                    backIcon.setColorFilter(Color.WHITE)
                }
            }
            // Each click listener loads its fragment and gives only its own entry the
            // white-transparent background, resetting the other three. The selected section is
            // recorded nowhere but in these backgrounds.
            adultLayout.setOnClickListener {
                loadFragment(AdultPasswordFragment())
                adultLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_white_transparent)
                languageLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                profileLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                aboutLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
            }
            adultLayout.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    adultText.setTextColor(Color.BLACK)
                    adultIcon.setColorFilter(Color.BLACK)
                }
                else{
                    adultText.setTextColor(Color.WHITE)
                    adultIcon.setColorFilter(Color.WHITE)
                }
            }
            languageLayout.setOnClickListener {
                loadFragment(LanguageFragment())
                adultLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                languageLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_white_transparent)
                profileLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                aboutLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
            }
            languageLayout.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    languageText.setTextColor(Color.BLACK)
                    languageIcon.setColorFilter(Color.BLACK)
                }
                else{
                    languageText.setTextColor(Color.WHITE)
                    languageIcon.setColorFilter(Color.WHITE)
                }
            }
            profileLayout.setOnClickListener {
                loadFragment(ProfileFragment())
                adultLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                languageLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                profileLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_white_transparent)
                aboutLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
            }
            profileLayout.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    profileText.setTextColor(Color.BLACK)
                    profileIcon.setColorFilter(Color.BLACK)
                }
                else{
                    profileText.setTextColor(Color.WHITE)
                    profileIcon.setColorFilter(Color.WHITE)
                }
            }
            aboutLayout.setOnClickListener {
                loadFragment(AboutFragment())
                adultLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                languageLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                profileLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_transparent)
                aboutLayout.setBackgroundResource(R.drawable.bg_all_8dp_corner_white_transparent)
            }
            aboutLayout.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    aboutText.setTextColor(Color.BLACK)
                    aboutIcon.setColorFilter(Color.BLACK)
                }
                else{
                    aboutText.setTextColor(Color.WHITE)
                    aboutIcon.setColorFilter(Color.WHITE)
                }
            }
        }
    }
    /**
     * Sets the JVM default locale and updates this activity's resource configuration in place.
     * Strings loaded after this call use the new language, but views that were already inflated
     * are not refreshed.
     */
    private fun setLocale(context: Activity, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    /**
     * Does nothing if the stored value is null or empty. Otherwise it compares the stored value
     * with LocaleHelper's current language and, when they differ, stores the value again and
     * applies it to the activity. For example, with "en" stored and "pt" reported, the activity
     * switches to "en".
     */
    private fun verifyLanguage(){
        val currentLang = pref.getString("SELECTED_LANGUAGE","pt")
        if (currentLang.isNullOrEmpty()) {
            return
        }
        val savedLang = LocaleHelper.getCurrentLanguage(this)
        if(savedLang != currentLang){
            pref.edit().putString("SELECTED_LANGUAGE",currentLang).apply()
            setLocale(this,currentLang)
        }

    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's layout params only take effect once
        // setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.activity_profile, null, false)
        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Views that are looked up but not kept still have to exist; if one is missing,
        // requireChild throws and the screen never opens.
        requireChild<BrowseFrameLayout>(R.id.profile_menu_frame)
        val aboutLayout = requireChild<LinearLayout>(R.id.aboutLayout)
        val adultLayout = requireChild<LinearLayout>(R.id.adultLayout)
        val backButton = requireChild<LinearLayout>(R.id.backButton)
        val languageLayout = requireChild<LinearLayout>(R.id.languageLayout)
        val profileLayout = requireChild<LinearLayout>(R.id.profileLayout)
        requireChild<FrameLayout>(R.id.layout_fragment)
        requireChild<FrameLayout>(R.id.profile_content)
        val root = view as ConstraintLayout
        val aboutIcon = requireChild<ImageView>(R.id.aboutIcon)
        val adultIcon = requireChild<ImageView>(R.id.adultIcon)
        val backIcon = requireChild<ImageView>(R.id.backIcon)
        val languageIcon = requireChild<ImageView>(R.id.languageIcon)
        val profileIcon = requireChild<ImageView>(R.id.profileIcon)
        requireChild<LinearLayout>(R.id.profile_menu)
        val aboutText = requireChild<AppCompatTextView>(R.id.aboutText)
        val adultText = requireChild<AppCompatTextView>(R.id.adultText)
        val backText = requireChild<AppCompatTextView>(R.id.backText)
        requireChild<TextView>(R.id.name_text)
        val languageText = requireChild<AppCompatTextView>(R.id.languageText)
        val profileText = requireChild<AppCompatTextView>(R.id.profileText)
        // The same ConstraintLayout is passed in both the first and the seventh position.
        binding = ProfileBinding(
            root, aboutLayout, adultLayout, backButton, languageLayout, profileLayout, root,
            aboutIcon, adultIcon, backIcon, languageIcon, profileIcon,
            aboutText, adultText, backText, languageText, profileText
        )
        setContentView(root)
        // Must run before performClick below, which only has an effect once the click listeners
        // are set.
        setListeners()
        // Back closes the screen, as its back button does, rather than popping the section shown.
        onBackPressedDispatcher.addCallback(this) { finish() }
        // Runs the profile click listener, which loads ProfileFragment and highlights its entry.
        // requestFocus then triggers the focus listener, which turns that entry black.
        binding.profileLayout.performClick()
        binding.profileLayout.requestFocus()
        // Runs after the UI is built, so the text that is already on screen keeps whatever
        // language it was inflated in.
        verifyLanguage()
        // apply writes the flag asynchronously, and nothing in this class sets it back to false.
        pref.edit().putBoolean("inProfile",true).apply()
        // Reads the language again after verifyLanguage and applies it to the application context,
        // so resources loaded outside this activity follow it too; a null value falls back to
        // "pt".
        val lang = pref.getString("SELECTED_LANGUAGE","pt")
        LocaleHelper.applyLocale(applicationContext, lang?:"pt")
    }



    override fun onDestroy() {
        super.onDestroy()
        // When some view still has focus as the activity is destroyed, the soft keyboard on its
        // window is hidden. The as? cast skips this if the service is not an InputMethodManager.
        val currentFocus = currentFocus
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
                imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }

    }

    /**
     * Builds the snackbar from binding.snackBarHost through SnackBarFactory, so it only works
     * after onCreate has assigned the binding.
     */
    fun showSnackBar(message: String) {
        val snackBar = SnackBarFactory.make(
            binding.snackBarHost,
            -1, message
        )
        snackBar.show()
    }
}
