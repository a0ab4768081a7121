/*
 * Runs the main VOD screen: a side navigation bar with search, home and tv items next to a
 * container that holds one content fragment at a time. onCreate binds the views, makes this
 * activity the key listener of the three items, saves the base URL in preferences, loads the logo,
 * shows VodDetailsFragment and starts token refresh. navExpanded tracks the bar's two states. LEFT
 * on an item widens the bar, dims the backdrop and slides the labels in, while RIGHT, Back or
 * hideNavBar narrow it and clear the backdrop. Token refresh posts refreshToken on handler after a
 * third of the stored session lifetime.
 */
package br.cdn.tv.br.stbnative.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.lifecycleScope

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.presentation.profile.language.LocaleHelper
import br.cdn.tv.br.stbnative.utils.Common
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.getImage
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import com.bumptech.glide.request.target.Target
import com.google.gson.GsonBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.auth.AuthService

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.vod.search.VodSearchFragment

import app.vod.VodAuthRenewTask
import app.vod.VodDetailsFragment
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class VodActivity : Hilt_VodActivity(), View.OnKeyListener {

    companion object {
        /**
         * Only TextView children are animated; other children are left as they are. Expanding
         * moves each label from its own width to the left back to 0 while alpha goes from 0 to 1,
         * and collapsing does the reverse. A 200-px label expands from x -200 to 0. Each label is
         * made visible when its animation starts.
         */
        fun animateMenuItems(
            container: LinearLayout,
            expand: Boolean,
            duration: Long
        ) {
            for (i in 0 until container.childCount) {
                val view = container.getChildAt(i)
                if (view is TextView) {
                    val set = AnimatorSet()

                    val translationX = ObjectAnimator.ofFloat(
                        view,
                        "translationX",
                        if (expand) -view.width.toFloat() else 0f, // entra do canto esquerdo
                        if (expand) 0f else -view.width.toFloat() // sai pra esquerda
                    )


                    val alpha = ObjectAnimator.ofFloat(
                        view,
                        "alpha",
                        if (expand) 0f else 1f,
                        if (expand) 1f else 0f
                    )

                    // The duration is set on each child animator, while the interpolator set on
                    // the AnimatorSet is applied to all of its children.
                    translationX.duration = duration
                    alpha.duration = duration

                    val interpolator = FastOutSlowInInterpolator()
                    set.interpolator = interpolator
                    set.playTogether(translationX, alpha)

                    set.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            view.visibility = View.VISIBLE
                        }
                    })

                    set.start()
                }
            }
        }
    }

    @Inject
    lateinit var pref: SharedPreferences
    lateinit var navBar: BrowseFrameLayout
    lateinit var fragmentContainer: FrameLayout
    private lateinit var backgroundView: View
    private lateinit var customerLogo: ImageView
    lateinit var btnSearch: LinearLayout
    lateinit var btnHome: LinearLayout
    lateinit var btnTv: LinearLayout
    lateinit var splashContainer: FrameLayout
    var selectedIndex = 0
    var countdownSeconds = 5
    /** The bar starts narrow, as the layout draws it; LEFT widens it. */
    var navExpanded = false
    /**
     * Decides which item gets focus back when the bar expands; only home, tv and search are
     * matched.
     */
    private var selectedMenu = "home"
    /**
     * The item currently marked activated: home at start, replaced on each center or Enter
     * release.
     */
    private lateinit var lastSelectedMenu: View
    private val handler = Handler(Looper.getMainLooper())
    /** Refreshes that failed in a row; the third ends the screen (VodAuthRenewTask). */
    private val refreshFailures = Ref.IntRef()

    /**
     * Back collapses the bar while it is expanded, and otherwise goes back as usual.
     */
    override fun onBackPressed() {
        if (navExpanded) {
            navExpanded = false
            hideNavBar()
            return
        }
        super.onBackPressed()
    }

    /**
     * Replaces whatever fragment the container holds without adding to the back stack, so Back
     * does not return to the previous fragment.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, fragment)
            commit()
            runOnCommit { backgroundView.visibility = View.VISIBLE }
        }
    }

    fun hideNavBar() {
        // Narrows the bar from its current width to Common.getWidthInPercent(this, 6). Each frame
        // writes the width into layoutParams, which triggers a new layout.
        val widthAnimator = ValueAnimator.ofInt(navBar.width, Common.getWidthInPercent(this, 6))
        widthAnimator.addUpdateListener {
            val params = navBar.layoutParams
            params.width = it.animatedValue as Int
            navBar.layoutParams = params
        }

        widthAnimator.interpolator = AccelerateInterpolator()
        widthAnimator.duration = 220
        widthAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
            }
        })
        widthAnimator.start()
        // The backdrop turns fully transparent at once rather than fading with the width.
        val transparentColor = "#00000000".toColorInt()
        val transparentBackground = ColorDrawable(transparentColor)
        backgroundView.background = transparentBackground
        // Focus moves to the fragment container, away from the menu items.
        fragmentContainer.requestFocus()
        // Also set here, so a direct call leaves navExpanded false too.
        navExpanded = false
    }

    fun refreshToken() {
        // The stored token and the editor are read on the calling thread. The renewal runs on IO
        // inside lifecycleScope, so it is cancelled with the activity.
        val savedToken = pref.getString("rtoken", "")
        val editor = pref.edit()
        val service = AuthService(applicationContext, pref)
        lifecycleScope.launch(Dispatchers.IO) {
            // Saves the renewed session under "userData" and schedules the next refresh.
            VodAuthRenewTask(service, savedToken.toString(), this@VodActivity, refreshFailures, editor).run()
        }
    }

    fun scheduleRefresh() {
        // userData must already hold the JSON of an AuthResponseDTO.
        val userData = pref.getString("userData", "")
        val gson = GsonBuilder().create()
        val json = userData
        val userObject = gson.fromJson(json, AuthResponseDTO::class.java)
        val lifetime = userObject.lifetime

        // lifetime is turned into milliseconds and divided by 3: lifetime 3600 gives 3,600,000 / 3
        // = 1,200,000 ms, so the refresh runs after 20 minutes.
        val delayMillis = (lifetime * 1000) / 3

        // Posted on handler, so onDestroy drops a refresh that has not run yet.
        handler.postDelayed({
            refreshToken()
        }, delayMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod)


        fragmentContainer = findViewById(R.id.fragmentContainer)
        navBar = findViewById(R.id.customNavBar)
        backgroundView = findViewById(R.id.backgroundView)
        customerLogo = findViewById(R.id.logo)
        btnSearch = findViewById(R.id.btnSearch)
        btnHome = findViewById(R.id.btnHome)
        btnTv = findViewById(R.id.btnTv)
        splashContainer = findViewById(R.id.loadingContainer)

        btnSearch.setOnKeyListener(this)
        btnHome.setOnKeyListener(this)
        btnTv.setOnKeyListener(this)

        // onKey reads lastSelectedMenu, so it is set before any key can arrive, and home starts
        // activated to match selectedMenu.
        lastSelectedMenu = btnHome
        btnHome.isActivated = true

        val config = Config(this, pref)
        val baseUrl = config.get(PropertiesEnum.BASE_URL)

        // DetailActivity reads this baseUrl key for its list fragment's arguments.
        pref.edit().putString("baseUrl", baseUrl).apply()

        // For base URL B the logo comes from B/logo/main-logo.png.
        val logoUrl = "$baseUrl/logo/main-logo.png"
        Log.d("LogoSource", logoUrl)

        getImage(logoUrl, this)
            .load(logoUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)  // carrega real (não downscales)
            .into(customerLogo)

        pref.edit().putBoolean("inProfile", true).apply()

        // Starts the refresh cycle, so userData must already be saved in preferences.
        scheduleRefresh()
        replaceFragment(VodDetailsFragment())

        // Setar o idioma salvo nas preferências
        val language = pref.getString("SELECTED_LANGUAGE", "pt") // "pt" será o padrão
        // The stored language is applied to the application context, with pt used when the value
        // is null.
        LocaleHelper.applyLocale(applicationContext, language ?: "pt")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Remover todos os callbacks do handler
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Gets both the press and the release of keys on the three menu items. It always returns
     * false, so no key is consumed and normal focus movement still happens.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // LEFT acts on the first event while the bar is narrow; once navExpanded is set,
                // the rest of that press and release does nothing here.
                if (!navExpanded) {
                    // Devolve o foco ao item do menu selecionado
                    when (selectedMenu) {
                        "home" ->  btnHome.requestFocus()
                        "tv" -> btnTv.requestFocus()
                        "search" -> btnSearch.requestFocus()
                    }

                    val fade = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                    val transparentColor = "#80000000".toColorInt()
                    val transparentBackground = ColorDrawable(transparentColor)

                    // The bar widens to Common.getWidthInPercent(this, 22) over 220 ms. The labels
                    // start 150 ms in and run 220 ms, ending at 370 ms, after the bar has finished
                    // widening.
                    val widthAnimator =
                        ValueAnimator.ofInt(navBar.width, Common.getWidthInPercent(this, 22))
                    widthAnimator.addUpdateListener {
                        val params = navBar.layoutParams
                        params.width = it.animatedValue as Int
                        navBar.layoutParams = params
                    }
                    widthAnimator.duration = 220
                    widthAnimator.interpolator = FastOutSlowInInterpolator()
                    backgroundView.startAnimation(fade)
                    widthAnimator.start()
                    Handler(Looper.getMainLooper()).postDelayed({
                        animateMenuItems(navBar.findViewById(R.id.menuContainer), true, 220)
                    }, 150)
                    // The backdrop becomes semi-transparent black while the fade-in runs on it.
                    backgroundView.background = transparentBackground
                    navBar.requestLayout()
                    navExpanded = true
                    return false
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Only the release counts, so one press changes the selection once.
                if (event?.action == KeyEvent.ACTION_UP) {
                    lastSelectedMenu.isActivated = false
                    v?.isActivated = true
                    // v must be non-null here; it becomes the activated item whatever its id.
                    lastSelectedMenu = v!!

                    when (v.id) {
                        R.id.btnHome -> {
                            selectedMenu = "home"
                            replaceFragment(VodDetailsFragment())
                        }

                        R.id.btnSearch -> {
                            selectedMenu = "search"
                            replaceFragment(VodSearchFragment())
                        }

                        // tv loads no fragment; it closes this activity.
                        R.id.btnTv -> {
                            selectedMenu = "tv"
                            finish()
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Reached only by a RIGHT release that comes to the activity; the event still goes on to
        // the default handling afterwards.
        if((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if(navExpanded) {
                navExpanded = false
                hideNavBar()
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
