/*
 * Runs full-screen VOD playback. onCreate reads the stored user data and the launching intent's
 * extras, builds an ExoPlayer around a DefaultTrackSelector, asks VodViewModel for the VOD, and
 * attaches key, focus, click, scrub and player listeners, each constructed with this activity. UI
 * state lives in mutable flags such as controlsVisible, menuOpen, controlsLocked and
 * positionLocked, which onKeyUp, showControls and hideControls read and change. Delayed work goes
 * through four main-looper Handlers that post PlaybackTask instances, and onDestroy clears them
 * before releasing the player. The audio and subtitle menus are built from HLS renditions by
 * addTrackOption and kept in step with the track selector by highlightSelected and the two
 * handle*Button methods.
 */
package br.cdn.tv.br.stbnative.presentation.player

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import app.playback.PlaybackKeyListener
import app.playback.FocusColorListener
import app.playback.ClickListener
import app.playback.PlaybackTask
import app.playback.PlaybackStateCollector
import app.playback.PlaybackStateListener
import app.playback.PlaybackScrubListener
import app.playback.collectTitles
import app.playback.renewToken
import app.playback.PlaybackEndListener
import app.playback.PlaybackCountdownTimer
import app.playback.PlaybackListener
import app.playback.VodViewModel
import util.formatMillis
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.GsonBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Members are public and mostly lateinit, and the helper listeners and tasks each receive this
 * activity as a reference; reading a lateinit field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
@OptIn(markerClass = [UnstableApi::class])
@AndroidEntryPoint
class PlaybackActivity : Hilt_PlaybackActivity() {

    // Controle
    lateinit var playerView: PlayerView
    lateinit var player: ExoPlayer
    lateinit var playPause: ImageView
    lateinit var circularProgressIndicator: CircularProgressIndicator
    lateinit var cardCountdown: MaterialCardView
    lateinit var btnReturnInformation: TextView
    lateinit var seekbar: DefaultTimeBar
    lateinit var title: TextView
    lateinit var tvCountdown: TextView
    lateinit var errorFrame: View
    lateinit var durationText: TextView
    lateinit var currentTime: TextView
    lateinit var seekbarArea: RelativeLayout
    lateinit var headerArea: ConstraintLayout
    lateinit var optionButton: ImageView
    lateinit var menuBg: View
    lateinit var menuArea: FrameLayout
    lateinit var disableSubtitlesButton: TextView
    lateinit var audioList: LinearLayout
    lateinit var subtitleList: LinearLayout
    lateinit var returnBtn: ImageView
    lateinit var loadingSpinner: ProgressBar
    lateinit var btnRetry: TextView
    lateinit var errorText: TextView
    lateinit var countdownLayout: ConstraintLayout
    lateinit var subtitleLabel: TextView


    // Estados
    lateinit var latestAudioSelectedElement: TextView
    /**
     * onCreate sets this to disableSubtitlesButton, so the first subtitle choice always has a
     * previous element to un-highlight.
     */
    lateinit var latestSubtitleSelectedElement: TextView
    var resumeSeekDone: Boolean = false
    var menuOpen: Boolean = false
    var controlsLocked: Boolean = false
    var countdownStarted: Boolean = false
    var tracksLoaded: Boolean = false
    var controlsVisible: Boolean = false
    /**
     * Holds the whole-number part of the currentTime extra, or 0 when that extra is absent;
     * finish() opens DetailActivity only when this is above zero.
     */
    var resumePosition: Long = 0L
    /**
     * schedulePositionSave divides this by 4 to get its delay.
     */
    var durationSeconds: Long = 0L
    var positionLocked: Boolean = false
    /**
     * Nullable, so onKeyUp cancels it with a safe call when no countdown exists.
     */
    var countdownTimer: PlaybackCountdownTimer? = null
    lateinit var currentVodName: String


    // Handlers e Auxiliares
    val seekHandler = Handler(Looper.getMainLooper())
    val hideControlsHandler = Handler(Looper.getMainLooper())
    val loadingHandler = Handler(Looper.getMainLooper())
    val timeoutHandler = Handler(Looper.getMainLooper())

    // EventListener
    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
    lateinit var keyEventsHandler: PlaybackKeyListener

    // Data
    lateinit var audioPlaylist: List<HlsMultivariantPlaylist.Rendition>
    lateinit var closeCaptionList: List<HlsMultivariantPlaylist.Rendition>
    lateinit var trackSelector: DefaultTrackSelector
    var email: String = ""
    lateinit var baseUrl: String
    lateinit var token: String


    // VIEW MODEL
    val viewModel: VodViewModel by viewModels()

    // INFRAS
    @Inject
    lateinit var pref: SharedPreferences
    lateinit var config: Config

    // CONTANTES
    companion object {
        const val ZERO_VALUE = 0

    }

    /**
     * When a resume position exists, DetailActivity is started with CLEAR_TOP and the current
     * vodName before this activity closes. With no resume position, only the normal finish
     * happens.
     */
    override fun finish() {
        if (resumePosition > 0) {
            val goDetailIntent = Intent(this, DetailActivity::class.java)
            goDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            goDetailIntent.putExtra("vodName", this.currentVodName)
            startActivity(goDetailIntent)
        }
        super.finish()
    }
    fun showControls() {
        // While controls are locked, the controls are never shown, whatever the caller.
        if(controlsLocked) return

        // The play/pause icon is refreshed on every show to match the player's current state.
        val iconRes = if (player.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        playPause.setImageResource(iconRes)

        seekbarArea.visibility = View.VISIBLE
        headerArea.visibility = View.VISIBLE

        // Both branches cancel the pending hide task and post PlaybackTask(this, 0) after 6000 ms,
        // so each call while visible pushes the deadline 6 s forward. Only the first show runs the
        // slide-up and fade-in animations.
        if (controlsVisible) {
            // Já visível: reinicia o timer

            hideControlsHandler.removeCallbacksAndMessages(null)
            hideControlsHandler.postDelayed(PlaybackTask(this, 0), 6000)
        } else {
            // Primeira vez visível: anima e agenda hide
            hideControlsHandler.removeCallbacksAndMessages(null)
            controlsVisible = true

            val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
            val fadeIn = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)

            seekbarArea.startAnimation(slideUp)
            headerArea.startAnimation(fadeIn)

            // agenda o auto-hide
            hideControlsHandler.postDelayed(PlaybackTask(this, 0), 6000)
        }
    }

    /**
     * The refresh token is read and an editor is created on the calling thread; both are handed to
     * renewToken on Dispatchers.IO. A missing "rtoken" becomes an empty string. The coroutine is
     * tied to lifecycleScope and is cancelled when the activity is destroyed.
     */
    fun refreshToken() {
        val existingRToken = pref.getString("rtoken", "")
        val editor = pref.edit()

        lifecycleScope.launch(Dispatchers.IO) {
            renewToken(existingRToken, editor)
        }
    }

    /**
     * Any pending task is cleared first, so only one is ever queued. The delay uses integer
     * division: for example, 3600 s gives 900 s, which is 900000 ms. Durations under 4 s,
     * including zero, give a delay of 0 and the task runs immediately.
     */
    fun schedulePositionSave() {
        seekHandler.removeCallbacksAndMessages(null)
        seekHandler.postDelayed(PlaybackTask(this, 1), (durationSeconds / 4) * 1000)
    }

    /**
     * The method finds the first rendition whose selection flags include SELECTION_FLAG_DEFAULT,
     * then the audioList TextView whose label matches its converted name. It returns null if there
     * is no such rendition or no matching view.
     */
    fun selectDefaultAudio(): TextView? {
        val defaultAudio = audioPlaylist.firstOrNull { (it.format.selectionFlags and C.SELECTION_FLAG_DEFAULT) != 0 }
            ?: return null

        // The name's characters are encoded as ISO-8859-1 bytes and decoded with the platform
        // default charset. This is the same conversion addTrackOption applies to labels, so the
        // texts can be compared.
        val translatedText = String(defaultAudio.name.toByteArray(Charsets.ISO_8859_1))

        val selectedAudio = (0 until audioList.childCount).mapNotNull {
            audioList.getChildAt(it) as? TextView
        }.find { it.text == translatedText }

        // The field is assigned before highlightSelected because that method reads and resets the
        // previous audio element. Setting it first initialises the lateinit field, and the reset
        // then lands on the same view that is re-highlighted.
        selectedAudio?.let {
            latestAudioSelectedElement = it
            highlightSelected(it)
        }
        return selectedAudio
    }


    /**
     * The tag decides which group is affected: "audio" updates the audio field, and any other tag
     * updates the subtitle field. The previously selected element goes back to 73dp left padding
     * with no icon. The new one gets 40dp left padding and the check icon.
     */
    fun highlightSelected(selectedView: TextView) {
        val checkIcon: Drawable? = ContextCompat.getDrawable(this, R.drawable.check)
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so initial is item_pad
        // in pixels, truncated to an Int.
        val initial = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            this.resources.getDimension(R.dimen.item_pad),
            this.resources.displayMetrics
        ).toInt()
        // Selected items get a right padding of 0, while addTrackOption creates items with 40dp on
        // the right.
        if(selectedView.tag == "audio") {
            this.latestAudioSelectedElement.setPadding(this.dp(73), initial, 0, initial)
            this.latestAudioSelectedElement.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            this.latestAudioSelectedElement = selectedView

        } else {
            this.latestSubtitleSelectedElement.setPadding(this.dp(73), initial, 0, initial)
            this.latestSubtitleSelectedElement.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            this.latestSubtitleSelectedElement = selectedView
        }
        selectedView.setPadding(this.dp(40), initial, 0,  initial)
        selectedView.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null)
    }

    /**
     * The button's label is matched back to its rendition using the same ISO-8859-1 conversion. If
     * nothing matches, the method returns without highlighting or changing the selector.
     */
    fun handleAudioButton(view: View) {
        val trackSelector = player.trackSelector
        val audioBtn = (view as TextView)
        // Os rótulos dos botões usam o nome convertido
        val rendition = audioPlaylist.firstOrNull {
            String(it.name.toByteArray(Charsets.ISO_8859_1)) == audioBtn.text
        } ?: return
        this.highlightSelected(audioBtn)
        // Only the preferred audio language is changed. The selector then chooses among tracks in
        // that language, so two renditions sharing a language cannot be told apart here.
        trackSelector!!.parameters = trackSelector.parameters
            .buildUpon()
            .setPreferredAudioLanguage(rendition.format.language)
            .build()

    }

    /**
     * This works like handleAudioButton, but on the trackSelector field. It also enables the text
     * renderer again, since a "no subtitles" choice elsewhere may have disabled it.
     */
    fun handleSubtitleButton(view: View) {
        val subBtn = (view as TextView)
        val rendition = closeCaptionList.firstOrNull {
            String(it.name.toByteArray(Charsets.ISO_8859_1)) == subBtn.text
        } ?: return
        highlightSelected(subBtn)
        // 2 é o índice do renderer de texto
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setRendererDisabled(2, false)
                .setPreferredTextLanguage(rendition.format.language)
        )
    }

    /**
     * The exit animations are started, but visibility is set to GONE right away in the same call.
     */
    fun hideControls() {
        val slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        val fadeOut = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_out)

        seekbarArea.startAnimation(slideDown)
        headerArea.startAnimation(fadeOut)

        controlsVisible = false
        seekbarArea.visibility = View.GONE
        headerArea.visibility = View.GONE
        // Focus moves off the now-hidden controls to playerView.
        playerView.requestFocus()
        // cancela o auto hide
        hideControlsHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The method creates one focusable option from a rendition name, applying the same charset
     * conversion the match-up code uses. The prefix becomes the view tag that highlightSelected
     * checks, so it must be "audio" for audio items.
     */
    fun addTrackOption(lang: String, container: LinearLayout, prefix: String, firstElement: Boolean) {
        val textContext = String(lang.toByteArray(Charsets.ISO_8859_1))
        val langOption = AppCompatTextView(this).apply {
            val initial = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.item_pad),
                this.resources.displayMetrics
            ).toInt()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            // Any tag other than "audio" is treated as a subtitle in highlightSelected.
            this.tag = prefix
            this.text = textContext // Converte corretamente
            isFocusable = true
            setPadding(dp(73), initial, dp(40), initial)
            compoundDrawablePadding = dp(9)
            setBackgroundResource(R.drawable.option_item_bg)
            setTextColor(ContextCompat.getColor(this@PlaybackActivity, R.color.contrast))
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_small))
            typeface = ResourcesCompat.getFont(this@PlaybackActivity, R.font.rubrik_regular)
            // Pointing left focus at the view itself stops D-pad left from leaving the option.
            nextFocusLeftId = id
            // For the first element only, down and forward focus also point at itself.
            if(firstElement) {
                nextFocusDownId = id
                nextFocusForwardId = id
            }
        }
        container.addView(langOption)

        // The shared key listener is attached after the view is added, so menu items get the same
        // key handling as the fixed buttons.
        langOption.setOnKeyListener(this.keyEventsHandler)
    }

    // Utilitário para converter dp para pixels
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Order matters here. pref is used only after super.onCreate, config must exist before baseUrl
     * is read, and trackSelector must exist before the player is built with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback)

        this.config = Config(this, this.pref)
        this.baseUrl = this.config.get(PropertiesEnum.BASE_URL)

        val userData = pref.getString("userData","")
        val userDataObject = GsonBuilder().create().fromJson(
            userData,
            AuthResponseDTO::class.java
        )
        this.email = pref.getString("email", "") ?: ""

        // The token comes from the AuthResponseDTO stored as JSON under "userData".
        this.token = userDataObject.token

        this.playerView = findViewById(R.id.playerView)
        this.circularProgressIndicator = findViewById(R.id.circularProgressBar)
        this.cardCountdown = findViewById(R.id.countdownControls)
        this.seekbar = findViewById(R.id.seekBar)
        this.playPause = findViewById(R.id.btnPlayPause)
        this.title = findViewById(R.id.titleTxt)
        this.durationText = findViewById(R.id.durationTxt)
        this.currentTime = findViewById(R.id.currentTimeTxt)
        this.seekbarArea = findViewById(R.id.seekbarArea)
        this.headerArea = findViewById(R.id.topArea)
        this.optionButton = findViewById(R.id.optionButton)
        this.menuBg = findViewById(R.id.menuBg)
        this.menuArea = findViewById(R.id.menuArea)
        this.disableSubtitlesButton = findViewById(R.id.noSubtitle)
        this.audioList = findViewById(R.id.audioList)
        this.subtitleList = findViewById(R.id.subtitleList)
        this.returnBtn = findViewById(R.id.retractButton)
        this.loadingSpinner = findViewById(R.id.loadingSpinner)
        this.btnRetry = findViewById(R.id.btnRetry)
        this.errorText = findViewById(R.id.errorText)
        this.countdownLayout = findViewById(R.id.countdownOverlay)
        this.btnReturnInformation = findViewById(R.id.btnReturnInformation)
        this.subtitleLabel = findViewById(R.id.subtitleLabel)
        this.tvCountdown = findViewById(R.id.countdownText)
        this.errorFrame = findViewById(R.id.errorFrame)

        // This gives highlightSelected a previous subtitle element from the start.
        this.latestSubtitleSelectedElement = disableSubtitlesButton
        this.trackSelector = DefaultTrackSelector(this)

        player = ExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .build()

        playerView.player = player
        player.prepare()
        player.addListener(PlaybackEndListener(this))

        // The launching Intent must carry extras; the !! throws otherwise.
        val extras = intent.extras!!
        val title = extras.getString("title")
        val vodName = extras.getString("vodName") ?: ""
        // Only the part before the first dot is kept. For example, "125.7" becomes 125, and a
        // missing extra becomes 0.
        val currentTime = extras.getString("currentTime")?.split(".")?.firstOrNull()?.toLong() ?: 0L

        this.resumePosition = currentTime
        this.currentVodName = vodName

        this.title.text = title
        playPause.setImageResource(R.drawable.ic_pause)

        // The VOD is requested with the email, the VOD name and the stored token.
        this.viewModel.requestVod(this.email, vodName, this.token)

        this.keyEventsHandler = PlaybackKeyListener(this)


        playPause.setOnKeyListener(this.keyEventsHandler)
        optionButton.setOnKeyListener(this.keyEventsHandler)
        disableSubtitlesButton.setOnKeyListener(this.keyEventsHandler)
        returnBtn.setOnKeyListener(this.keyEventsHandler)
        btnRetry.setOnKeyListener(this.keyEventsHandler)
        btnReturnInformation.setOnKeyListener(this.keyEventsHandler)


        player.addListener(PlaybackListener(this))
        player.addListener(PlaybackStateListener(this))

        // Each D-pad step on the time bar moves 10_000 ms.
        seekbar.setKeyTimeIncrement(10_000)
        seekbar.addListener(PlaybackScrubListener(this))

        cardCountdown.setOnFocusChangeListener(FocusColorListener(this))
        cardCountdown.setOnClickListener(ClickListener(this))

        // Token renewal starts at the end of onCreate and runs in the background.
        this.refreshToken()
    }

    /**
     * All four handler queues are emptied before release, so no queued PlaybackTask runs against a
     * released player.
     */
    override fun onDestroy() {
        hideControlsHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        seekHandler.removeCallbacksAndMessages(null)
        loadingHandler.removeCallbacksAndMessages(null)

        player.release()
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // While locked, every key-up is consumed, and only BACK acts, by finishing.
        if(controlsLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
            }
            return true
        }
        // With nothing shown, left or right cancels the countdown, sets the progress indicator to
        // 100, hides the countdown card, shows the controls and focuses the seekbar. The event is
        // always left unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if(!menuOpen && !controlsVisible) {
                this.countdownTimer?.cancel()
                this.circularProgressIndicator.progress = 100
                this.cardCountdown.visibility = View.GONE
                showControls()
                this.seekbar.requestFocus()
                return false
            }
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // BACK is handled in order: close the open menu, then hide visible controls, then
            // finish.
            if(menuOpen) {
                // The menu background is set to a fully transparent ColorDrawable before being
                // hidden.
                val bgRef = ColorDrawable(Color.parseColor("#00000000"))

                menuArea.visibility = View.GONE
                menuBg.background = bgRef
                menuBg.visibility = View.GONE
                // playWhenReady is set to the opposite of the current playing state. If playback
                // was paused while the menu was open, it resumes.
                player.playWhenReady = !player.isPlaying
                menuOpen = false
                return true
            }
            if(controlsVisible) {
                hideControls()
                return true
            }
            this.finish()
            return true
        } else if(!menuOpen && !controlsVisible) {
            showControls()
        } else {
            return false
        }

        // This is reached only for keys other than left, right and BACK when neither the menu nor
        // the controls were showing. After showControls, focus goes to play/pause.
        playPause.requestFocus()
        return false

    }

    /**
     * Each call launches a new collector in lifecycleScope, which is cancelled on destroy. Calling
     * it twice runs two collectors at once.
     */
    fun collectPlaybackState() {
        lifecycleScope.launch {
            PlaybackStateCollector(this@PlaybackActivity).collectState()
        }
    }

    /**
     * This follows the same launch pattern as collectPlaybackState, so repeated calls also add
     * collectors.
     */
    fun collectTitle() {
        lifecycleScope.launch {
            collectTitles()
        }
    }

    /**
     * Nothing is updated when the player is not playing.
     */
    fun updateTimeDisplay() {
        if(player.isPlaying) {
            currentTime.text = player.currentPosition.formatMillis()
            // The next update is posted only while playing, so the one-second loop stops once
            // playback stops, and something must call this again to restart it.
            this.playerView.postDelayed(PlaybackTask(this, 2), 1000)
            // While positionLocked is set, the time label still updates but the seekbar position
            // is left alone.
            if(!positionLocked) {
                seekbar.setPosition(this.player.currentPosition)
            }
        }
    }
}
