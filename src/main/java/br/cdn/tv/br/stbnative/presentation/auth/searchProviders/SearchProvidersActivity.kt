/*
 * Shows a screen for searching providers. onCreate inflates the layout, resolves every required
 * child view by ID into the binding, and then hands the search field, search button and back press
 * to helper objects built around this activity. binding is set in onCreate and must exist before
 * setLoading or loadLogo runs. searchHelper stays null until assigned elsewhere, so a search click
 * does nothing until then. The background comes from a drawable looked up by name at runtime, and
 * the logo is loaded from the configured base URL.
 */
package br.cdn.tv.br.stbnative.presentation.auth.searchProviders

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth.SearchTextWatcher
import app.sequence.DispatchFunction
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager
import br.cdn.tv.br.stbnative.utils.config.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import br.cdn.tv.br.stbnative.utils.getImage
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySearchProvidersBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import search.observeState
import search.ProviderAdapter
import search.ProviderListOwner
import search.ProvidersViewModel
import search.FocusStyleListener
import search.SearchEditorActionListener
import search.SearchResultListener

@AndroidEntryPoint
class SearchProvidersActivity : Hilt_SearchProvidersActivity(), ProviderListOwner, SearchResultListener {
    /**
     * viewModels returns a Lazy, so this field holds the delegate, and the model is created on the
     * first read of value.
     */
    val viewModel = viewModels<ProvidersViewModel>()
    lateinit var binding: ActivitySearchProvidersBinding
    @Inject lateinit var pref: SharedPreferences
    @Inject lateinit var baseUrlManager: BaseUrlManager
    companion object {
        /**
         * Resources.getIdentifier returns 0 when no resource matches, so this value marks a failed
         * lookup.
         */
        val NONE get() = 0

    }
    var searchHelper: ProviderAdapter? = null
    /**
     * While loading, the list is made INVISIBLE, so it keeps its layout space, and the loading
     * text is GONE once loading ends.
     */
    override fun setLoading(value: Boolean) {
        if (value) {
            binding.tvLoading.visibility = View.VISIBLE
            binding.rvProviders.visibility = ConstraintLayout.INVISIBLE
        } else {
            binding.tvLoading.visibility = View.GONE
            binding.rvProviders.visibility = ConstraintLayout.VISIBLE
        }
    }
    fun loadLogo() {
        val config = Config(this, pref)

        // With base URL "B" and IS_PREMIUM "true", this builds
        // "B/logo/main-logo.png?apptype=premium". Any value that toBoolean does not read as true
        // gives apptype=app.
        val url = config.get(PropertiesEnum.BASE_URL) + "/logo/main-logo.png?apptype=" + if (config.get(PropertiesEnum.IS_PREMIUM).toBoolean())"premium" else "app"

        // If the load fails, the stb_second_icon drawable is shown in the logo view.
        getImage(url,this)
            .load(url)
            .error(R.drawable.stb_second_icon)
            .into(binding.ivLogo)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_search_providers, null, false)
        // Every child view is required; the first missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnSearch = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_search)
            ?: throw missingView(R.id.btn_search)
        val imgBackground = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_background)
            ?: throw missingView(R.id.img_background)
        val ivDefaultBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_default_background)
            ?: throw missingView(R.id.iv_default_background)
        val ivLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo)
            ?: throw missingView(R.id.iv_logo)
        val rvProviders = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_providers)
            ?: throw missingView(R.id.rv_providers)
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.et_search)
            ?: throw missingView(R.id.et_search)
        val tvLoading = ViewBindings.findChildViewById<TextView>(view, R.id.tv_loading)
            ?: throw missingView(R.id.tv_loading)
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        binding = ActivitySearchProvidersBinding(layout, btnSearch, imgBackground, ivDefaultBackground, ivLogo,
            rvProviders, etSearch, tvLoading)
        // binding is assigned before any listener or loadLogo touches it.
        setContentView(layout)
        binding.rvProviders.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // observeState runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch { observeState(this@SearchProvidersActivity) }
        binding.etSearch.requestFocus()
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 2))
        // An enabled callback takes the place of the default back behaviour, so back presses go
        // through DispatchFunction and do not finish the activity directly.
        onBackPressedDispatcher.addCallback(this) { DispatchFunction(this@SearchProvidersActivity, 15)(null) }
        val focusChangeListener =  FocusStyleListener(this, 0)
        binding.etSearch.onFocusChangeListener = focusChangeListener
        val onEditorActionListener = SearchEditorActionListener(this)
        binding.etSearch.setOnEditorActionListener(onEditorActionListener)
        val focusChangeListenerOut = FocusStyleListener(this, 1)
        binding.btnSearch.apply {
            onFocusChangeListener = focusChangeListenerOut
            // Filters with the field's current text. The safe calls make this a no-op while
            // searchHelper or its filter is null.
            setOnClickListener { searchHelper?.filter?.filter(binding.etSearch.text) }
        }
        // A custom background may be supplied by name; otherwise the default one is shown
        val resourceId: Int = this.resources.getIdentifier(
            "stb_native_background", "drawable", this.packageName)
        // If the named drawable is found, it fills imgBackground and the default background view
        // is hidden.
        if (resourceId != NONE) {
            val drawable = ContextCompat.getDrawable(this, resourceId)
            binding.imgBackground.setImageDrawable(drawable)

            binding.ivDefaultBackground.visibility = View.INVISIBLE

        } else {
            android.util.Log.e("setDrawableByName", "Drawable not found: "+"stb_native_background")
            binding.ivDefaultBackground.visibility = View.VISIBLE
            val background = ContextCompat.getDrawable(this, R.drawable.stb_native_background)
            // This branch sets the drawable as the view's background rather than its image, and
            // shows the default background view.
            binding.imgBackground.setBackgroundDrawable(background)
        }
        // Runs last because it writes into binding.ivLogo.
        loadLogo()
    }
}
