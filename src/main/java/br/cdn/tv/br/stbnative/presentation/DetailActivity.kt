/*
 * Shows the detail screen for one VOD title. onCreate adds an episode list fragment, creates the
 * service and binds the views, then setupVodView loads the banner and, on an IO coroutine, the
 * title's metadata and purchase state. On success the metadata goes into vodData and is passed to
 * DetailContentLoader on the main thread. On failure the error shows, timeoutTextView counts down
 * once a second, and DetailRefreshTask is posted on handler to run one second after the countdown
 * ends. Most fields are public and lateinit, and the companion functions and helpers receive the
 * activity itself, so every view must be bound before setupVodView runs.
 */
package br.cdn.tv.br.stbnative.presentation

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import br.cdn.tv.br.stbnative.presentation.presenter.ContentLoader
import br.cdn.tv.br.stbnative.presentation.presenter.ListDataSource
import br.cdn.tv.br.stbnative.presentation.presenter.ListFragment
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.Status
import br.cdn.tv.br.stbnative.utils.getImage
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import dagger.hilt.android.AndroidEntryPoint

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sequence.DispatchFunction
import app.vod.DetailContentLoader
import app.vod.DetailRefreshTask
import app.vod.ErrorStateShower

@AndroidEntryPoint
class DetailActivity : Hilt_DetailActivity() {

    /**
     * Seconds left on the error countdown; startTimeoutCountdown shows it and decrements it,
     * stopping at 0.
     */
    var timeoutSeconds = 5
    /**
     * timeoutSeconds is reset to this value on each failed load, so every retry counts down from 5
     * again.
     */
    var initialTimeoutSeconds = 5

    companion object {
        /**
         * vodData must already be set and its name non-null. The answer is also stored in
         * vodBought. The when is an expression, so it must cover every Status value.
         */
        suspend fun checkVodBought(t: DetailActivity): Boolean {
            val response = t.vodService.verifyVodBought(t.vodData.name!!)
            return when (response.status) {
                Status.SUCCESS -> true
                Status.ERROR -> {println("Aguardando compra!"); false}
            }.also {
                t.vodBought = it
            }
        }

        /**
         * May be called off the main thread: the drawable is fetched on the caller's thread, and
         * only the view change is posted to the UI thread.
         */
        fun showPurchaseIcon(t: DetailActivity) {
            val img = ContextCompat.getDrawable(t, R.drawable.ic_purchased)
            t.runOnUiThread {
                t.priceTextView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
            }
        }
    }

    lateinit var timeoutTextView: TextView
    lateinit var returnButton: ImageView
    lateinit var titleTextView: AppCompatTextView
    lateinit var ratingTextView: AppCompatTextView
    lateinit var yearTextView: AppCompatTextView
    lateinit var logoImage: ImageView
    lateinit var imgBanner: ImageView
    lateinit var priceTextView: AppCompatTextView
    lateinit var playButton: AppCompatTextView
    lateinit var descriptionTextView: AppCompatTextView
    lateinit var spinner: Spinner
    var selectedIndex = 0
    lateinit var config: Config
    @Inject
    lateinit var pref: SharedPreferences
    lateinit var episodeFragment: ListFragment
    lateinit var vodData: VODFullInfo
    var vodCategory:String? = null
    var vodId:String? = null
    lateinit var vodService: VodService
    lateinit var dialog: Dialog
    /** The title or episode that play starts: the one shown (vodName). */
    var vodSelectEpisode: String?
        get() = vodName
        set(name) { vodName = name!! }
    /** The resume time of the title shown, if any. */
    var watchingTime: String? = null
    lateinit var vodFrag: View
    lateinit var errorFrag: View
    lateinit var movieSize: TextView
    lateinit var genre: TextView
    val ageRestriction: View get() = ratingTextView
    val releaseYear: TextView get() = yearTextView
    val description: TextView get() = descriptionTextView
    val loading: View get() = loadingContainer
    lateinit var loadingContainer:FrameLayout
    lateinit var vodName: String
    var vodTitle: String? = null
    var timeoutEnabled = true
    var vodBought = false
    var vodExtras: Map<*, *>? = null
    var trailerShown = false
    lateinit var mainLayout: ConstraintLayout
    lateinit var detailsLayout: ConstraintLayout
    /**
     * Formats amounts as Brazilian reais, so 12.5 becomes R$ 12,50.
     */
    val currencyFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
    /**
     * Kept apart from countdownHandler because removeCallbacksAndMessages removes only that
     * Handler's own messages, so restarting the countdown leaves a retry posted here pending.
     */
    val handler = Handler(Looper.getMainLooper())
    val countdownHandler = Handler(Looper.getMainLooper())

    /**
     * Clears the episode rows, then loads the banner and the metadata. The network work runs in
     * lifecycleScope, so it stops if the activity is destroyed.
     */
    fun setupVodView() {
        episodeFragment.rowsAdapter.clear()
        // For base URL B and vodName abc this gives B/images/abc_thumbnail.png_1920_480.
        val thumbnailUrl = "${config.get(PropertiesEnum.BASE_URL)}/images/${vodName}_thumbnail.png_1920_480"

        getImage(thumbnailUrl, this).into(imgBanner)

        // Copied so the coroutine requests the name current at this call, even if vodName changes
        // before the coroutine runs.
        val name = vodName
        runOnUiThread {
            loadingContainer.visibility = View.VISIBLE
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val resource = vodService.vodMetadata(name)
            if (resource.data == null) {
                // Not loaded: the error shows, and the countdown tries again when it ends.
                withContext(Dispatchers.Main) {
                    ErrorStateShower(this@DetailActivity).show()
                    timeoutSeconds = initialTimeoutSeconds
                    startTimeoutCountdown()
                    handler.postDelayed(DetailRefreshTask(this@DetailActivity, 0), (timeoutSeconds + 1) * 1000L)
                }
                return@launch
            }
            // Stored before checkVodBought, which reads vodData.name.
            vodData = resource.data
            // Runs on the IO thread; showPurchaseIcon posts its own view change to the UI thread.
            if (checkVodBought(this@DetailActivity)) {
                showPurchaseIcon(this@DetailActivity)
            }
            // DetailContentLoader gets the whole resource, not just vodData.
            withContext(Dispatchers.Main) { DetailContentLoader(this@DetailActivity, resource).load() }
        }

        /**
         * Checa se existe algum vídeo para rodar após o vídeo atual.
         * Se existir, abre o player com ele.
         **/
        if(pref.getBoolean("hasNextVod", false)) {
            // This runs as soon as the coroutine is started, without waiting for the metadata;
            // missing keys fall back to empty strings.
            val nextVodName = pref.getString("nextVodName", "")

            val title = pref.getString("nextVodTitle", "")

            val intent = Intent(this, PlaybackActivity::class.java).apply {
                putExtra("nextVodName", nextVodName)
                putExtra("nextVodTitle", title)
            }
            startActivity(intent)
        }
        // Each call replaces any earlier listener. Only the release of center or Enter closes the
        // screen; other keys return false and are left to normal focus handling.
        returnButton.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                event.action == KeyEvent.ACTION_UP) {
                finish()
                true
            } else {
                false
            }
        }
    }

    /**
     * Must run before setupVodView. vodFrag is the same view as detailsLayout, and
     * loadingContainer is bound in onCreate instead.
     */
    fun initializeViews() {
        mainLayout = findViewById(R.id.main)
        detailsLayout = findViewById(R.id.detailsContainer)
        timeoutTextView = findViewById(R.id.timeoutTextView)
        returnButton = findViewById(R.id.returnButton)
        titleTextView = findViewById(R.id.titleTextView)
        ratingTextView = findViewById(R.id.ratingTextView)
        yearTextView = findViewById(R.id.yearTextView)
        logoImage = findViewById(R.id.logoImage)
        imgBanner = findViewById(R.id.imgBanner)
        priceTextView = findViewById(R.id.priceTextView)
        playButton = findViewById(R.id.playButton)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        spinner = findViewById(R.id.spinner)
        vodFrag = detailsLayout
        errorFrag = findViewById(R.id.errorText)
        movieSize = findViewById(R.id.movieSizeTextView)
        genre = findViewById(R.id.genreTextView)
    }

    /**
     * Each call shows the value, cancels any pending tick and posts a new tick one second later
     * that decrements and calls again. Starting from 5, the text goes 5s, 4s … 0s over five
     * seconds and then stops. The retry posted at (5 + 1) * 1000 = 6000 ms fires one second after
     * 0s appears.
     */
    fun startTimeoutCountdown() {
        timeoutTextView.text = "${timeoutSeconds}s"
        countdownHandler.removeCallbacksAndMessages(null) // cancela contagens anteriores
        countdownHandler.postDelayed({
            if (timeoutSeconds > 0) {
                timeoutSeconds--
                startTimeoutCountdown()
            }
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // Config reads from the injected pref, so it is built after super.onCreate.
        config = Config(this, pref)
        episodeFragment = ListFragment().also {
            it.arguments = Bundle().apply {
                // VodActivity saves baseUrl in its onCreate; if that never ran, the argument is
                // empty.
                putString("baseUrl", pref.getString("baseUrl", ""))
            }
        }
        // commit is asynchronous, so the fragment may not be attached yet when contentLoader and
        // listDataSource are set below.
        supportFragmentManager.beginTransaction().run {
            add(R.id.listFragmentContainer, episodeFragment)
            commit()
        }

        episodeFragment.contentLoader = object : ContentLoader {
            override fun loadMoreContent(page: Int) {
            }

            // A selected episode becomes the one shown and played.
            override fun invoke(p1: Any?): Any? = DispatchFunction(this@DetailActivity, 13)(p1)
        }
        episodeFragment.listDataSource = object : ListDataSource {
            override fun itemClick(
                vod: VODFullInfo?,
                ids: List<*>,
                title: String?,
                vodCategory: String?,
                posterUrl: String?,
                extras: Map<String,*>?
            ) {
                // Opening a list item starts a new DetailActivity on top of this one rather than
                // reloading this screen.
                startActivity(Intent(this@DetailActivity, DetailActivity::class.java).apply {
                    putExtra("vodData", vod)
                    // ids must not be empty, since first() throws on an empty list.
                    putExtra("vodName", ids.first().toString())
                    putExtra("vodCategory", vodCategory)
                    // Uses vod.id, else the multimedia id; the extra is null when vod is null or
                    // both ids are null.
                    putExtra("vodId", (vod?.id ?: vod?.multimedia?.id)?.toString())
                    putExtra("posterUrl", posterUrl)
                    putExtra("vodTitle", title)

                    if(extras?.isNotEmpty() == true)
                        // Copied into a HashMap, which is Serializable, so putExtra accepts it; a
                        // null or empty map adds no extra.
                        putExtra("vodExtras", HashMap(extras))
                })
            }
        }

        vodService = VodService(config, pref, applicationContext)
        // Throws if the launching intent has no vodName extra.
        vodName = intent.extras?.getString("vodName")!!
        loadingContainer = findViewById(R.id.loadingContainer)

        initializeViews()

        // vodName, loadingContainer and the views from initializeViews are all set by now, and
        // setupVodView reads each of them.
        setupVodView()
    }

    override fun onDestroy() {
        // Drops the listeners, which capture this activity.
        returnButton.setOnKeyListener(null)
        playButton.setOnKeyListener(null)
        spinner.onItemSelectedListener = null
        super.onDestroy()
    }

}
