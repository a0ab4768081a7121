/*
 * Builds the login screen: it inflates and binds the layout, picks a background, loads a logo from
 * a base URL and keeps the login button enabled only while every visible input has text. onCreate
 * wires the views to listener, watcher and observer objects that receive this activity, so they
 * can reach the binding and call back into members such as updateSubmitState and hideKeyboard. The
 * companion functions take the activity as a parameter, which lets code outside the class restore
 * the form after a failed attempt and show a top-anchored snackbar. The binding is created in
 * onCreate, so everything that reads it must run after that point.
 */
package br.cdn.tv.br.stbnative.presentation.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.StrictMode
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.viewbinding.ViewBindings
import app.auth.LoginClickListener
import app.auth.LoginStateObserver
import app.auth.SearchTextWatcher
import app.auth.SyncViewModel
import bindings.LoginBinding
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.MultiFocusListener
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.getImage
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import app.login2.CallbackAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import search.ProvidersViewModel
import snackbar.SnackBarFactory
import app.vod.ChannelsViewModel
import java.util.Properties
import javax.inject.Inject

@UnstableApi
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    val tag = "LoginActivity"

    lateinit var binding: LoginBinding
    /**
     * The value is a Lazy rather than a delegated property, so callers read the view model through
     * .value.
     */
    val authViewModel = viewModels<ProvidersViewModel>()
    val baseViewModel = viewModels<ChannelsViewModel>()
    val welcomeViewModel: SyncViewModel by viewModels()
    @Inject
    lateinit var pref: SharedPreferences
    @Inject
    lateinit var baseUrlManager: BaseUrlManager

    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the login layout and bind its views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Local generic helper; on a missing id the exception names the resource, so a layout
        // mismatch fails immediately at startup.
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val titleText = findRequired<AppCompatTextView>(R.id.provider_input)
        val logoView = findRequired<AppCompatImageView>(R.id.logo_image)
        val firstEdit = findRequired<EditText>(R.id.user_input)
        val secondEdit = findRequired<EditText>(R.id.password_input)
        val firstImage = findRequired<ImageView>(R.id.background_image)
        val secondImage = findRequired<ImageView>(R.id.background_overlay)
        val button = findRequired<Button>(R.id.login_button)
        // Required by the layout but not kept in the binding
        findRequired<TextView>(R.id.login_title)
        val progressBar = findRequired<ProgressBar>(R.id.progress_bar)
        val linkText = findRequired<TextView>(R.id.link_text)
        binding = LoginBinding(
            view as ConstraintLayout, titleText, logoView, firstEdit, secondEdit,
            firstImage, secondImage, button, progressBar, linkText
        )
        // The binding is assigned before any code below reads it, because the lateinit property
        // would otherwise throw.
        setContentView(binding.root)

        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        binding.linkText.movementMethod = LinkMovementMethod.getInstance()

        // The coroutine is tied to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            LoginStateObserver(this@LoginActivity).invoke()
        }

        binding.codeInput.setOnClickListener(LoginClickListener(this, 0))

        // Registration happens in onCreate because result launchers must be registered before the
        // activity reaches the started state.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 16))

        // Pan mode shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE


        /* BODY CONFIGURATION */
        val backgroundDrawableId = resources.getIdentifier("stb_native_background", "drawable", packageName)
        if (backgroundDrawableId != 0) {
            binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(this, backgroundDrawableId))
            // With the named drawable found, the overlay becomes INVISIBLE, so it is not drawn but
            // still takes up layout space.
            binding.backgroundOverlay.visibility = View.INVISIBLE
        } else {
            Log.e("setDrawableByName", "Drawable not found: stb_native_background")
            binding.backgroundOverlay.visibility = View.VISIBLE
            // The fallback is set as the view background rather than its image source, and the
            // overlay stays visible above it.
            binding.backgroundImage.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background))
        }

        loadLogo()

        listOf(binding.userInput, binding.passwordInput, binding.codeInput).forEach {
            it.addTextChangedListener(textWatcher)
        }

        binding.loginButton.setOnClickListener(LoginClickListener(this, 1))

        // This block runs only when the code field is visible; it gets its own focus listener and
        // a second watcher, and it receives initial focus.
        if(binding.codeInput.isVisible) {
            binding.codeInput.apply {
                requestFocus()
                onFocusChangeListener = MultiFocusListener(
                    1,
                    this,
                    this@LoginActivity
                )

                addTextChangedListener(SearchTextWatcher(this@LoginActivity, 0))
            }
        }

        // This call sets the initial button state, so the button starts disabled when the fields
        // are empty.
        updateSubmitState()
    }

    /**
     * Property initializers run during construction, so this watcher exists before onCreate
     * attaches it to the three fields.
     */
    val textWatcher = SearchTextWatcher(this, 1)

    override fun onPostResume() {
        super.onPostResume()

        // The code field may hold focus after the onCreate request, and in that case the keyboard
        // is closed on each resume.
        if(binding.codeInput.hasFocus()) {
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing is focused the token is null.
        inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * Reads the assets file on each call and returns an empty string when the key is absent; a
     * missing file makes assets.open throw.
     */
    fun readBaseUrl(): String {
        val properties = Properties()
        assets.open("configuration.properties").use { inputStream ->
            properties.load(inputStream)
        }
        return properties.getProperty(PropertiesEnum.BASE_URL.value, "")
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun loadLogo() {
        // The flag is read as a string and turned into a Boolean, so any value that does not parse
        // as true gives the "app" type.
        val baseUrl = Config(this, pref).get(PropertiesEnum.IS_PREMIUM).toBoolean()
        val apptype = if (baseUrl) "premium" else "app"
        val baseUrlProperties = if (apptype == "premium") {
            readBaseUrl()
        } else {
            pref.getString("baseUrl", "").takeIf { !it.isNullOrBlank() } ?: readBaseUrl()
        }
        val logoUri = "${baseUrlProperties}/logo/main-logo.png?apptype=${apptype}"

        val image = getImage(logoUri, this@LoginActivity)

        // If the load fails, the placeholder drawable is shown instead.
        image.load(logoUri)
            .error(R.drawable.placeholder)
            .into(binding.logoImage)
    }

    /**
     * For example, user "a" with password "  " counts as blank, so the button is disabled and
     * drawn at half opacity.
     */
    fun updateSubmitState(){
        val fields = arrayListOf<CharSequence?>(
            binding.userInput.text,
            binding.passwordInput.text
        )
        if (binding.codeInput.isVisible) {
            fields.add(binding.codeInput.text)
        }

        val enabled = fields.all { !it.isNullOrBlank() }
        binding.loginButton.apply {
            isEnabled = enabled
            isClickable = enabled
            alpha = if (enabled) 1f else 0.5f
        }
    }

    companion object {
        /**
         * Returns the form to an editable state after a failed attempt: fields re-enabled, spinner
         * gone, button shown, then the message.
         */
        fun showErrorState(activity: LoginActivity, messageResId: Int) {
            activity.binding.passwordInput.isEnabled = true
            activity.binding.codeInput.isEnabled = true
            activity.binding.userInput.isEnabled = true
            activity.binding.progressBar.isGone = true
            activity.binding.loginButton.isVisible = true


            activity.binding.loginButton.isVisible = true
            showSnackbar(activity.binding.root, activity.getString(messageResId))
        }

        fun showSnackbar(view: View, message: String) {
            val snackbar = SnackBarFactory.make(view, -1, message)
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
                snackbar.view.layoutParams = this
            }
            snackbar.show()
        }
    }
}
