/*
 * Plays live channels in an ExoPlayer view and draws an info overlay in code over it, driven by
 * remote-control keys. The overlay holds the channel number, name, logo and two program-guide
 * rows. onCreate reads the session saved in preferences. onCreateView binds the layout, copies the
 * activity's channel and category lists into channelViewModel, builds the player and overlay,
 * starts coroutine jobs and registers the "CHANNEL_PLAYER" receiver. Keys reach onKeyUp through
 * EventBus: up and down move channelViewModel.channelIndex and either preview or play, digits
 * build a channel number, and Enter and Left open the activity's menu; playChannel resolves the
 * channel and hands the stream to fetchChannel on the IO dispatcher. onPause releases the player
 * and unregisters EventBus and the receiver, and onResume registers them again and replays the
 * current channel, with playingChannelName and forceRefresh deciding whether a play request is
 * skipped.
 */
package app.player

import android.app.AlertDialog
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings

import app.channel.ui.CategoryAdapter
import app.channel.ui.ChannelAdapter
import binding.PlayerBinding
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.mapper.toChannelDTO
import br.cdn.tv.br.stbnative.data.mapper.toChannelData
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.presentation.channel.ChannelPlayerBroadcastReceiver
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.presentation.channel.data.Epg
import br.cdn.tv.br.stbnative.presentation.profile.language.LocaleHelper
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.Event
import br.cdn.tv.br.stbnative.utils.PrefUtil
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import app.playback.PlaybackCountdownTimer
import coil.load
import dialog.ErrorDialog
import guide.GuideUtils
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory
import app.tv.ui.DialogClickListener
import main.ChannelClickAction
import main.MainActivityRunnable
import main.MainViewModel
import session.SessionViewModel
import util.ContextUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

/**
 * Opts in to Media3 APIs marked unstable. The class keeps almost all of its state in public
 * fields, so the helper classes it hands itself to (timers, listeners, jobs, dialogs) can read and
 * change it.
 */
@UnstableApi
class PlayerFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so its channel list, channelIndex and guide state last as long as
     * the fragment. onCreate and onDestroy both reset three of its states to empty values.
     */
    val channelViewModel: ChannelViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()
    /**
     * Shared with the host activity; onViewCreated observes its state for as long as the view
     * lives.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    var progressBar: ProgressBar? = null
    var isPlaybackError: Boolean = false
    var epgLabel: TextView? = null
    var channelNameView: TextView? = null
    /**
     * Set by the first onResume. onCreateView builds the player and overlay only while it is
     * false, and onResume uses it to tell a first start from a return after onPause.
     */
    var resumed: Boolean = false
    var channelNumberView: TextView? = null
    var subtitleView: TextView? = null
    var logoView: ImageView? = null
    var epgStartView: TextView? = null
    /**
     * While true, playChannel plays even when the requested channel's name equals
     * playingChannelName; startPlayback sets it only around its own call.
     */
    var forceRefresh: Boolean = false
    var epgEndView: TextView? = null
    var epgTitleView: TextView? = null
    var nextStartView: TextView? = null
    var nextEndView: TextView? = null
    var nextTitleView: TextView? = null
    var numberInputView: TextView? = null
    var toast: Toast? = null
    var infoBar: LinearLayout? = null
    var epgPanel: LinearLayout? = null
    var row1: LinearLayout? = null
    var row2: LinearLayout? = null
    var logoRow: LinearLayout? = null
    /**
     * 11000 ms timer that showChannel starts for the info bar; hideInfoBar cancels it, and each
     * new one replaces the last.
     */
    var infoBarTimer: PlayerCountdownTimer? = null
    /**
     * 5000 ms timer that onDigitPressed restarts on every digit; commitChannelNumber cancels it.
     */
    var numberTimer: PlaybackCountdownTimer? = null
    /**
     * 1250 ms timer that zap starts after a quick up or down press. While it is pending, Enter
     * cancels it and opens the menu with showMenu(true) instead of taking the normal Enter path.
     */
    var channelTimer: CountDownTimer? = null
    /** The error dialog's 10 s countdown, started when the dialog shows. */
    var errorTimer: CountDownTimer? = null
    /** The token renewal that waits for its turn (see loadCategoriesFor). */
    var renewal: kotlinx.coroutines.Job? = null
    var token: String? = null
    var baseUrl: String? = null
    /**
     * Refresh token read from preferences in onCreate, before any view code uses it; "" when none
     * is saved.
     */
    lateinit var rtoken: String
    var parental: String? = null
    /**
     * While true, onKeyUp sends Enter, Back and digits to number entry and swallows every other
     * key.
     */
    var numberEntryActive: Boolean = false
    var economic: Boolean = false
    /**
     * Guards EventBus registration, so onStart and onResume register at most once and onPause
     * unregisters at most once. onPause also ties the receiver's unregistration to this flag.
     */
    var eventBusRegistered: Boolean = false
    var reload: Boolean = false
    var messageDialog: AlertDialog? = null
    var alertDialog: AlertDialog? = null
    var errorDialog: ErrorDialog? = null
    lateinit var exoPlayer: ExoPlayer
    lateinit var exoView: PlayerView
    lateinit var authRenewResponseDTO: AuthRenewResponseDTO
    lateinit var playerBinding: PlayerBinding
    /**
     * Id of the channel last resolved by playChannel, which also writes it to the "channel"
     * preference.
     */
    var currentChannelId: Int = 0
    /**
     * Set by stopPlayback. Volatile makes a write here visible to code reading the field from
     * another thread.
     */
    @Volatile
    var released: Boolean = false
    var longPress: Boolean = false
    var currentDto: ChannelDTO? = null
    var selectedCategory: Categories? = null
    lateinit var mainActivity: MainActivity
    var changeChannelCat: Boolean = false
    /**
     * Digits typed so far, held as one number. onDigitPressed appends to it, and
     * commitChannelNumber and Back reset it to 0.
     */
    var numberInput: Int = 0
    /**
     * Token expiry in epoch milliseconds, taken from the saved auth data.
     */
    var tokenExpire: Long = 0
    /**
     * One tenth of the token's remaining lifetime in milliseconds. loadCategoriesFor waits this
     * long before token renewal.
     */
    var expireDelay: Long = 0
    var timeExpire: Long = 0
    @JvmField
    var lastChannel: Boolean = false
    /**
     * prevKeyTime and lastKeyTime hold the times of the last up or down presses. The gap between
     * them tells a press after a pause from a quick repeat.
     */
    var prevKeyTime: Long = 0
    var controllerFocus: Int = 0
    var lastKeyTime: Long = 0
    /**
     * Age rating from the auth data; it stays 16 until onCreateView copies the stored value.
     */
    var rating: Int = 16
    var oldChannel: String = ""
    var timeRun: Boolean = true
    var isStarted: Boolean = true
    val broadcastReceiver = ChannelPlayerBroadcastReceiver()
    var userAgent: String = ""
    var allChannels: List<ChannelData> = emptyList()
    var titleSnapshot: String = ""
    var categoryList: List<Categories> = emptyList()
    var channelList: List<ChannelData> = emptyList()
    var userName: String? = ""
    /**
     * Name of the channel now playing. playChannel skips a request for the same name unless
     * forceRefresh is set, and resetPlayer clears it.
     */
    var playingChannelName: String = ""
    /**
     * True until the first Enter or Left press, which copies channelViewModel's list and selected
     * category into the activity's menu once.
     */
    var restore: Boolean = true
    var listFlag: Boolean = true
    /**
     * Category name and channels that showChannelList displays. onCreateView sets it to the first
     * category with all channels, and playChannelFromCategory sets it again.
     */
    var selectedCategoryChannels: Pair<String, List<ChannelData>> = Pair("", emptyList())
    var subtitleText: String = ""
    /**
     * A single listener instance for every player setupPlayer builds, so it can be removed and
     * added again by identity.
     */
    val playbackCallback: PlayerStateListener = PlayerStateListener(this)

    /** What the helpers (playback, timers, listeners, channel lists) read and set on the player. */
    val licenseViewModel: Lazy<LicenseViewModel> = viewModels()
    val httpFactory: Lazy<DefaultHttpDataSource.Factory> = lazy { DefaultHttpDataSource.Factory() }
    var pendingChannel: ChannelData? = null
    var errorMessage: String = ""
    var parentalPassword: String = ""
    var qualityLabel: String = ""
    var isOverlayShown: Boolean = false
    var isReturning: Boolean = false
    var isExiting: Boolean = false
    var isLoading: Boolean = false
    var isDestroyed: Boolean = false
    var hasStarted: Boolean = false
    var streamUrl: String = ""
    var restartOnReconnect: Boolean = true
    /**
     * Build.MODEL comes from a platform type; the elvis turns a null into "".
     */
    var deviceModel: String = android.os.Build.MODEL ?: ""
    var key: String? = null
    var isChangingChannel: Boolean = false
    var isPlayerLoading: Boolean = false
    var channelTitle: String = ""

    /**
     * The property isLoading already generates a JVM setter named setLoading(boolean), so this
     * function needs another JVM name to avoid a declaration clash. Kotlin callers still write
     * setLoading.
     */
    @JvmName("updateLoading")
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * An empty message shows nothing. The toast is posted on the main dispatcher, so callers
     * running in IO coroutines can use this.
     */
    fun showError(message: String) {
        if (message.isNotEmpty()) lifecycleScope.launch(Dispatchers.Main) { showToast(message) }
    }

    fun setAudioOnly(audioOnly: Boolean) {
        exoView.useArtwork = audioOnly
    }

    /**
     * Clears the error and started flags before a new stream begins.
     */
    fun resetStreamState() {
        isPlaybackError = false
        hasStarted = false
    }

    /** Plays the current channel again, as the error dialog's retry does. */
    fun startPlayback() {
        // playChannel checks the flag synchronously before it launches its fetch, so this forces
        // currentDto to play again even when its name equals playingChannelName. A null currentDto
        // makes playChannel fall back to the channel at channelIndex.
        forceRefresh = true
        playChannel(true, currentDto?.toChannelData())
        forceRefresh = false
    }

    /**
     * Only records the URL; nothing is loaded or played here.
     */
    fun startPlayback(url: String) {
        streamUrl = url
    }

    /**
     * The error flag is set before the dialog appears, so code the dialog triggers already sees
     * the error state.
     */
    fun handlePlayerError() {
        isPlaybackError = true
        showErrorDialog()
    }

    fun reloadChannels() {
        retryPlayback()
    }

    /**
     * Rebuilds the player from scratch. Clearing playingChannelName afterwards lets the next
     * playChannel for the same channel go through instead of returning early.
     */
    fun resetPlayer() {
        stopPlayback()
        setupPlayer()
        playingChannelName = ""
    }

    fun finishPlayback() {
        requireActivity().finish()
    }

    /**
     * Button handler for the connection-lost dialog: showMessageDialog made the view invisible, so
     * the view is shown again before the retry by name.
     */
    fun handleDialogClick() {
        messageDialog?.dismiss()
        exoView.visibility = View.VISIBLE
        retryPlayback()
    }

    fun refreshChannels() {
        setupPlayer()
    }

    /**
     * Removing first keeps playbackCallback attached at most once, however often this runs.
     */
    fun setupPlayerListener() {
        exoPlayer.removeListener(playbackCallback)
        exoPlayer.addListener(playbackCallback)
    }

    companion object {
        /**
         * Formats as 24-hour "HH:mm" in the default locale, which onCreateView sets from the saved
         * language; a program starting at 14:05 shows as "14:05".
         */
        @JvmStatic
        fun formatTime(date: Date?): String =
            SimpleDateFormat("HH:mm")
                .format(date)

        /**
         * Current wall-clock time; onCreateView uses it to compute expireDelay.
         */
        @JvmStatic
        fun now(): Date = Calendar.getInstance().time
    }

    /**
     * Requires exoView to be assigned first, as onCreateView does just before calling it. Each
     * call builds a new player and stores it in exoPlayer, so other code must read the field again
     * rather than keep the old instance.
     */
    fun setupPlayer() {
        if (this::exoPlayer.isInitialized) {
            exoPlayer.release()
            exoPlayer.removeListener(playbackCallback)
        }
        val selector = DefaultTrackSelector(requireContext())
        // Decoder fallback lets the player try another decoder when the first one fails to
        // initialise; extension renderers are switched off here.
        val ffmpegFactory = NextRenderersFactory(requireContext())
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
            )

        // Passing true to setAudioAttributes lets ExoPlayer manage audio focus.
        // setHandleAudioBecomingNoisy pauses playback when audio becomes noisy, for example when
        // headphones are unplugged.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()

        DefaultBandwidthMeter.Builder(requireContext())
            .build()

        exoPlayer = ExoPlayer.Builder(requireContext(), ffmpegFactory)
            .setTrackSelector(selector)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

        // -1 is MATCH_PARENT, so the video fills its parent both ways.
        exoView.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        exoView.player = exoPlayer
        // The built-in controller is hidden and disabled; remote keys reach onKeyUp instead.
        exoView.hideController()
        exoView.useController = false
        exoView.controllerAutoShow = false

        exoPlayer.getVolume()
        exoPlayer.addListener(playbackCallback)
    }

    /**
     * Hides the video view and sets released for other code that reads it.
     */
    fun stopPlayback() {
        exoView.visibility = View.GONE
        released = true
        exoPlayer.release()
        exoPlayer.pause()
        exoPlayer.release()
    }

    /**
     * The host must be MainActivity, or the !! throws. authRenewResponseDTO is assigned only when
     * "userData" is stored, and onCreateView reads it without a check, so the saved auth data must
     * exist before this fragment shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = ContextUtils.getActivity(context)
        mainActivity = (hostActivity as? MainActivity)!!
        rtoken = getPref().getString("rtoken", "") ?: ""
        userName = getPref().getString("userName", "")

        titleSnapshot = getString(R.string.news).uppercase(Locale.ROOT)
        PrefUtil.getObjectFromSharedPreferences(
            getPref(),
            "userData",
            AuthRenewResponseDTO::class.java
        )?.let {
            authRenewResponseDTO = it
        }

        // Clears channel, category and detail state, so values from earlier use don't appear
        // before onCreateView fills them.
        channelViewModel.channelsState.value = Pair("", emptyList())
        channelViewModel.authState.value = emptyList()
        channelViewModel.channelDetailsState.value = null
        // While enabled, back presses go to PlayerFragmentCallback with mode 0. Passing this to
        // addCallback ties the callback to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            PlayerFragmentCallback(this@PlayerFragment, 0)(null)
        }.isEnabled = true

        // Only logs the Widevine security level; nothing below depends on it. A device without
        // Widevine throws UnsupportedSchemeException, which is printed and ignored.
        try {
            val widevineUuid = C.WIDEVINE_UUID
            val securityLevel = MediaDrm(widevineUuid).getPropertyString("securityLevel")
            Log.d("DRM Level", "Widevine Security Level: $securityLevel")

            if (securityLevel == "L3") {
                Log.d("DRM Check", "Device supports only L3. Playback may be blocked.")
            } else {
                Log.d("DRM Check", "Device supports L1. Secure playback enabled.")
            }
        } catch (e: UnsupportedSchemeException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.player, container, false)
        // Id of the view that is looked up, reported if it is missing
        var missingId = R.id.niveller
        // Each lookup first stores its id in missingId, so the exception at the end names the
        // first view the layout lacks. For example, a layout without progress_bar fails with that
        // id's resource name.
        val numberView = ViewBindings.findChildViewById<TextView>(view, R.id.niveller)
        if (numberView != null) {
            missingId = R.id.controllerReducedVisibilityGroups
            val overlayContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.controllerReducedVisibilityGroups)
            if (overlayContainer != null) {
                missingId = R.id.player_view
                val playerView = ViewBindings.findChildViewById<PlayerView>(view, R.id.player_view)
                if (playerView != null) {
                    missingId = R.id.progress_bar
                    val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                    if (loadingBar != null) {
                        missingId = R.id.message_text
                        val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.message_text)
                        if (messageText != null) {
                            val root = view as ConstraintLayout
                            this.playerBinding = PlayerBinding(root, numberView, overlayContainer, playerView, loadingBar, messageText)
                            // Forces landscape before anything is shown.
                            this.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            // Schedules token renewal with expireDelay as it stands now. On the
                            // first view of this instance it is still 0, because it is computed
                            // further down.
                            this.loadCategoriesFor(this.expireDelay)
                            // Unchecked casts: the activity's flows must hold these element types,
                            // or reading an element later throws ClassCastException.
                            this.allChannels = this.mainActivity.channelsViewModel().channelsStateFlow.value as List<ChannelData>
                            this.categoryList = this.mainActivity.channelsViewModel().categoriesStateFlow.value as List<Categories>
                            var categoryBaseUrl = ""
                            // The whole channel list is filed under the first category's name;
                            // with no categories the name is "".
                            this.channelViewModel.updateChannels(this.categoryList.firstOrNull()?.name ?: "", this.allChannels)
                            this.channelViewModel.authState.tryEmit(this.categoryList)
                            if (categoryList.isNotEmpty()) {
                                this.selectedCategoryChannels = Pair(this.categoryList.first().name, this.allChannels)
                            }
                            // Skipped once resumed is true, so a view created after the first
                            // onResume does not rebuild the player or the overlay.
                            if (!this.resumed) {
                                exoView = playerBinding.playerView
                                exoView.requestFocus()
                                epgLabel = playerBinding.messageText
                                progressBar = playerBinding.progressBar
                                val overlay: ViewGroup = playerBinding.overlayContainer
                                // Must come after exoView is assigned, because setupPlayer
                                // attaches the new player to that view.
                                this.setupPlayer()

                                // Channel info bar: number, name, logo and subtitle
                                channelNameView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(
                                        Typeface.createFromAsset(
                                            requireActivity().assets, "open_sans.ttf"
                                        )
                                    )
                                    this.setPadding(25, 5, 0, 5)
                                    this.setSingleLine()
                                    this.setEllipsize(TextUtils.TruncateAt.END)
                                }
                                channelNumberView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(
                                        Typeface.createFromAsset(
                                            requireActivity().assets, "open_sans.ttf"
                                        )
                                    )
                                    this.setPadding(25, 5, 25, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.START
                                }
                                logoView = ImageView(requireContext()).apply {
                                    this.setLayoutParams(RelativeLayout.LayoutParams(150, 100))
                                    // This line sits inside the logo's apply block but changes
                                    // channelNumberView, replacing the START gravity set above
                                    // with RIGHT.
                                    channelNumberView!!.gravity = Gravity.RIGHT
                                }
                                subtitleView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(
                                        Typeface.createFromAsset(
                                            requireActivity().assets, "open_sans.ttf"
                                        )
                                    )
                                    this.setPadding(25, 5, 25, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.START
                                }
                                val separator: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(
                                        Typeface.createFromAsset(
                                            requireActivity().assets, "open_sans.ttf"
                                        )
                                    )
                                    this.setText(" - ")
                                }
                                val spacer: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setLayoutParams(RelativeLayout.LayoutParams(50, 50))
                                }
                                // logoRow holds a spacer, the logo and a column with "number -
                                // name" above the subtitle.
                                logoRow = LinearLayout(requireContext())
                                val col1 = LinearLayout(requireContext()).also { col ->
                                    val prefix = LinearLayout(requireContext()).also { l ->
                                        l.addView(channelNumberView)
                                        l.addView(separator)
                                        l.addView(channelNameView)
                                        l.setOrientation(LinearLayout.HORIZONTAL)
                                    }
                                    val subtitleRow = LinearLayout(requireContext()).also { l2 ->
                                        l2.addView(subtitleView)
                                        l2.setOrientation(LinearLayout.HORIZONTAL)
                                    }
                                    col.addView(prefix)
                                    col.addView(subtitleRow)
                                    col.setOrientation(LinearLayout.VERTICAL)
                                }
                                logoRow!!.addView(spacer)
                                logoRow!!.addView(logoView)
                                logoRow!!.addView(col1)
                                logoRow!!.setOrientation(LinearLayout.HORIZONTAL)
                                logoRow!!.setPadding(25, 0, 0, 25)

                                // Program guide panel: current and next program
                                epgStartView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(0, 0, 0, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.LEFT
                                }
                                epgTitleView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(25, 5, 25, 5)
                                    this.setSingleLine()
                                    this.setEllipsize(TextUtils.TruncateAt.END)
                                }
                                epgEndView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(0, 0, 0, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.CENTER
                                }
                                nextStartView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(0, 0, 0, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.LEFT
                                }
                                nextTitleView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(25, 5, 25, 5)
                                    this.setSingleLine()
                                    this.setEllipsize(TextUtils.TruncateAt.END)
                                }
                                nextEndView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setPadding(0, 0, 0, 5)
                                    this.setLayoutParams(RelativeLayout.LayoutParams(-2, -2))
                                    this.gravity = Gravity.CENTER
                                }
                                TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText("\u25b6")
                                }
                                val rowSeparator1: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText(" - ")
                                }
                                val rowSeparator2: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(15.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText(" - ")
                                }
                                val titleLabel: TextView = TextView(requireContext()).apply {
                                    // Id 1 lets onKeyUp and previousProgram find this heading
                                    // through epgPanel.findViewById(1) and set it to
                                    // titleSnapshot.
                                    this.id = 1
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(8.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText(titleSnapshot)
                                }
                                val statusLabel: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#ffffff"))
                                    this.setTextSize(8.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText(getString(R.string.news1).uppercase(Locale.ROOT))
                                }
                                val statusDot: TextView = TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setLayoutParams(RelativeLayout.LayoutParams(10, 10))
                                }
                                // epgPanel stacks, top to bottom: the heading, the current-program
                                // row, a dot, the status label and the next-program row.
                                epgPanel = LinearLayout(requireContext())
                                // Each row reads "start - end title"; showEpg fills it and
                                // clearEpgViews empties it.
                                row1 = LinearLayout(requireContext()).also { l ->
                                    l.addView(epgStartView)
                                    l.addView(rowSeparator1)
                                    l.addView(epgEndView)
                                    l.addView(epgTitleView)
                                }
                                row2 = LinearLayout(requireContext()).also { l ->
                                    l.addView(nextStartView)
                                    l.addView(rowSeparator2)
                                    l.addView(nextEndView)
                                    l.addView(nextTitleView)
                                }
                                epgPanel!!.addView(titleLabel)
                                epgPanel!!.addView(row1)
                                epgPanel!!.addView(statusDot)
                                epgPanel!!.addView(statusLabel)
                                epgPanel!!.addView(row2)
                                epgPanel!!.setPadding(50, 0, 0, 0)
                                epgPanel!!.setOrientation(LinearLayout.VERTICAL)
                                // screenHeight fills the parent both ways and is used by infoBar;
                                // screenWidth is full width with wrapped height and is used by
                                // infoBox.
                                val screenHeight: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(-1, -1)
                                val screenWidth: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(-1, -2)
                                screenWidth.setMargins(0, 0, 0, 0)
                                screenHeight.setMargins(0, 0, 0, 0)
                                TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText("\u25b2")
                                }.also { triangleUp ->
                                    LinearLayout(requireContext()).addView(triangleUp)
                                }
                                TextView(requireContext()).apply {
                                    this.setTextColor(Color.parseColor("#9fbfdf"))
                                    this.setTextSize(25.0f)
                                    this.setTypeface(Typeface.createFromAsset(requireActivity().assets, "open_sans.ttf"))
                                    this.setText("\u25b2")
                                }.also { triangleUp2 ->
                                    LinearLayout(requireContext()).also {
                                        it.addView(triangleUp2)
                                        it.setRotation(180.0f)
                                    }
                                }
                                // infoBar covers the screen and pins infoBox to the bottom edge.
                                // It starts hidden until showChannel makes it visible.
                                infoBar = LinearLayout(requireContext())
                                val infoBox: LinearLayout = LinearLayout(requireContext())
                                infoBox.addView(logoRow)
                                infoBox.addView(epgPanel)
                                infoBox.setLayoutParams(screenWidth)
                                infoBox.setPadding(0, 15, 0, 55)
                                infoBox.setVerticalGravity(Gravity.CENTER)
                                infoBox.setBackgroundColor(Color.parseColor("#B3202529"))
                                infoBar!!.addView(infoBox)
                                infoBar!!.visibility = View.GONE
                                infoBar!!.setLayoutParams(screenHeight)
                                infoBar!!.setHorizontalGravity(Gravity.START)
                                infoBar!!.setVerticalGravity(Gravity.BOTTOM)
                                infoBar!!.setOrientation(LinearLayout.HORIZONTAL)
                                // The overlay goes into the layout's container, on top of the
                                // player view.
                                overlay.addView(infoBar)
                                longPress = false
                                // The token fields below come from the auth data restored in
                                // onCreate.
                                channelViewModel.getUserData(rtoken)
                                token = authRenewResponseDTO.token
                                // expire is in epoch seconds; the fragment keeps its times in ms.
                                tokenExpire = authRenewResponseDTO.expire.toLong() * 1000
                                economic = authRenewResponseDTO.economic
                                parental = authRenewResponseDTO.parental

                                // These three jobs run in the fragment's lifecycleScope, so they
                                // last until onDestroy, unlike ChannelLoadJob below, which stops
                                // with the view.
                                lifecycleScope.launch {
                                    launch { collectPlayerState(this@PlayerFragment) }
                                    launch { AccountFlowJob(this@PlayerFragment) }
                                    launch { MessageFlowJob(this@PlayerFragment) }
                                }
                                rating = authRenewResponseDTO.rating
                                val config = Config(requireContext(), getPref())
                                baseUrl = config.get(PropertiesEnum.BASE_URL)
                                userAgent = "acmetv-stb/2.1.4"
                                Log.i("PlayerFragment", "userAgent: acmetv-stb/2.1.4")
                                // Publishes allChannels under the first category and hands the
                                // same list to the activity.
                                this.loadCategories()
                                // Example: a token that expires 3,600,000 ms from now gives
                                // 360,000 ms, so the next scheduled renewal waits six minutes. An
                                // expired token gives a negative delay.
                                this.expireDelay = (this.tokenExpire - now().time) / 10
                                prevKeyTime = System.currentTimeMillis()
                                lastKeyTime = System.currentTimeMillis()
                                // Throws if the saved auth data carried no token.
                                sessionViewModel.checkSession(token!!)
                                isStarted = true
                                if (getPref().getString("channel", null) != null) {
                                    Integer.parseInt(getPref().getString("channel", "")!!)
                                }
                                val localeContext = requireContext()
                                val language = getPref().getString("SELECTED_LANGUAGE", "pt") ?: "pt"
                                val locale = Locale(language)
                                // Locale.setDefault changes default-locale formatting for the
                                // whole process, including formatTime. The saved language defaults
                                // to "pt".
                                Locale.setDefault(locale)
                                val configuration = Configuration(localeContext.resources.configuration)
                                configuration.setLocale(locale)
                                localeContext.createConfigurationContext(configuration)
                                mainActivity.isPlayer = true
                                numberInputView = playerBinding.channelNumber
                                // The current channel's DTO gets a fresh guide with its pointer at
                                // the first program. loadEpg also reschedules token renewal, this
                                // time with the expireDelay computed above.
                                channelViewModel.getChannelDto(channelViewModel.channelIndex).apply {
                                    addEpg(loadEpg(this))
                                    epg!!.currentProgram = 0
                                }
                                // String.toBoolean is true only for "true" in any letter case; any
                                // other value gives false.
                                this.lastChannel = Config(requireContext(), getPref()).get(PropertiesEnum.LASTCHAN).toBoolean()
                                val items = this.categoryList
                                mainActivity.config?.get(PropertiesEnum.BASE_URL)?.let { categoryBaseUrl = it }
                                // The category adapter keeps a reference to this fragment, so its
                                // item clicks can reach the player.
                                mainActivity.categoryAdapter = CategoryAdapter(items, categoryBaseUrl, mainActivity)
                                mainActivity.binding.categoryRecycler.setWindowAlignment(1)
                                mainActivity.binding.categoryRecycler.setAdapter(mainActivity.categoryAdapter)
                                mainActivity.binding.categoryRecycler.setHasFixedSize(true)
                                mainActivity.categoryAdapter.fragment = this
                            }
                            // Runs on every view creation and stops when the view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch {
                                ChannelLoadJob(this, this@PlayerFragment)
                            }
                            // Registered on every onCreateView, including when the resumed branch
                            // above is skipped.
                            val filter = IntentFilter().apply {
                                addAction("CHANNEL_PLAYER")
                            }
                            LocalBroadcastManager.getInstance(requireContext())
                                .registerReceiver(broadcastReceiver, filter)

                            return playerBinding.rootLayout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Releases the player, then clears the same three view-model states that onCreate cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("PlayerFragment", "onDestroy")
        stopPlayback()
        channelViewModel.channelsState.value = Pair("", emptyList())
        channelViewModel.authState.value = emptyList()
        channelViewModel.channelDetailsState.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity's player overlay starts fully transparent. PlayerDelayedTask with mode 2
        // runs 800 ms later on this thread's looper.
        mainActivity.binding.playerOverlay.alpha = 0f
        mainActivity.resetMenu()
        Handler().postDelayed(PlayerDelayedTask(this, 2), 800L)
        // On each state change, the observer calls PlayerFragmentCallback with mode 1, for as long
        // as the view lives.
        mainViewModel.state.observe(viewLifecycleOwner, FunctionObserver(PlayerFragmentCallback(this, 1)))
        val language = getPref().getString("SELECTED_LANGUAGE", "pt")
        val applicationContext = requireContext().applicationContext
        // Applies the saved language to the application context; onCreateView applied it to the
        // default locale.
        LocaleHelper.applyLocale(applicationContext, language ?: "pt")
        val vodService = VodService(Config(requireContext(), getPref()), getPref(), requireContext())
        // VodVisibilityJob runs on the IO dispatcher with its own VodService built from the
        // current config and preferences.
        lifecycleScope.launch(Dispatchers.IO) {
            VodVisibilityJob(vodService, this@PlayerFragment)
        }
    }

    /**
     * Hides loading indicators and releases the player before showing the dialog, so any retry
     * needs a player built again. Both dialog actions are PlayerStartAction, with modes 0 and 1.
     */
    fun showErrorDialog() {
        playerBinding.progressBar.visibility = View.GONE
        mainActivity.hideLoading()
        exoPlayer.release()
        val newDialog = ErrorDialog(
            requireContext(),
            getString(R.string.erro),
            getString(R.string.are_you_ready),
            getString(R.string.reboot),
            getString(R.string.btnRetry),
            PlayerStartAction(this, 0),
            PlayerStartAction(this, 1)
        )
        // A new dialog is built on every call but shown only when none is already showing, so
        // repeated errors produce one dialog at a time.
        if (errorDialog?.isShowing != true) {
            errorDialog = newDialog
            // The show and dismiss listeners receive the same instance that is stored in
            // errorDialog.
            newDialog.setOnShowListener(DialogShowListener(this, newDialog))
            errorDialog?.setOnDismissListener(PlayerDismissListener(this, newDialog))
            errorDialog?.show()
        }
    }

    override fun onStart() {
        super.onStart()
        println("onStart was called")
        if (!eventBusRegistered) {
            eventBusRegistered = true
            // Only EventBus is registered again here; the broadcast receiver is registered in
            // onCreateView and, after a language change or a pause, in onResume.
            EventBus.getDefault().register(this)
        }
        // onStop sets this back to false.
        isStarted = true
    }

    /**
     * Releases the player whenever the fragment is no longer visible; only resetPlayer in onResume
     * builds a new one.
     */
    override fun onStop() {
        super.onStop()
        isStarted = false
        stopPlayback()
    }

    /**
     * Both unregistrations depend on eventBusRegistered, so each happens at most once per
     * registration.
     */
    override fun onPause() {
        super.onPause()
        if (eventBusRegistered) {
            eventBusRegistered = false
            EventBus.getDefault().unregister(this)
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        }
        Log.d("PlayerFragment", "onPause")
        stopPlayback()
    }

    /**
     * Shows full screen with the action bar hidden; the host must be an AppCompatActivity that has
     * an action bar.
     */
    override fun onResume() {
        super.onResume()
        // The body runs only on the first resume of this instance. A later resume follows onPause,
        // which released the player and unregistered EventBus and the receiver: they come back and
        // the current channel plays again. Every resume refreshes the token.
        if (!resumed) {
            resumed = true
            val preferences = getPref()
            // The flag is cleared before the locale is applied, so one language change is handled
            // only once.
            if (preferences.getBoolean("languageChanged", false)) {
                preferences.edit().putBoolean("languageChanged", false).apply()
                LocaleHelper.applyLocale(
                    activity as MainActivity,
                    preferences.getString("SELECTED_LANGUAGE", "pt") ?: "pt"
                )
                val hostActivity = mainActivity
                val locale = Locale(hostActivity.preferences().getString("SELECTED_LANGUAGE", "pt") ?: "pt")
                Locale.setDefault(locale)
                val configuration = Configuration(hostActivity.resources.configuration)
                configuration.setLocale(locale)
                hostActivity.createConfigurationContext(configuration)
                val filter = IntentFilter().apply {
                    addAction("CHANNEL_PLAYER")
                }
                // Registered again after a language change, in place of onCreateView's registration.
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(broadcastReceiver, filter)
            }
            (activity as AppCompatActivity?)!!.supportActionBar!!.hide()
            Log.d("PlayerFragment", "onResume()")
            if (preferences.getString("channel", null) != null) {
                Integer.parseInt(preferences.getString("channel", "")!!)
            }
            // runBlocking makes the main thread wait until TokenRenewalJob with delay 0 returns.
            // An exception is printed, and the player still starts below.
            try {
                // The stream resumes with a renewed token.
                runBlocking { TokenRenewalJob(0, this@PlayerFragment) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Starts whatever media the player already holds; nothing new is loaded here.
            exoPlayer.playWhenReady = true
            exoPlayer.play()
        } else {
            if (!eventBusRegistered) {
                eventBusRegistered = true
                EventBus.getDefault().register(this)
            }
            // onPause unregistered the receiver, so it is registered once here.
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadcastReceiver, IntentFilter("CHANNEL_PLAYER"))
            // resetPlayer clears playingChannelName, so startPlayback replays currentDto even
            // though it is the same channel. After a pause on channel 5, channel 5 starts again.
            resetPlayer()
            startPlayback()
        }
        // Every resume refreshes the token with the stored refresh token, or "" when none is
        // saved.
        channelViewModel.refreshToken(getPref().getString("rtoken", "") ?: "")
    }

    /**
     * Previews the channel at channelIndex: shows its info bar without changing the stream, then
     * restarts the 1250 ms channel timer in mode 0.
     */
    fun zap() {
        val channelDTO = channelViewModel.channelsFlow.value.second[channelViewModel.channelIndex].toChannelDTO()
        showChannel(channelDTO)
        channelTimer?.cancel()
        channelTimer = PlayerCountdownTimer(this@PlayerFragment, channelDTO, 1250, 0).start()
    }

    /**
     * An open toast is cancelled together with the guide texts, so a number-entry or error message
     * does not sit over the info bar.
     */
    fun showChannel(channelDTO: ChannelDTO?) {
        if (toast != null) {
            clearEpgViews()
            toast!!.cancel()
            toast = null
        }
        try {
            // The logo URL is baseUrl + logo + "_200_200?apptype=" + "premium" or "app", depending
            // on IS_PREMIUM. Any failure in this block, including a null DTO or logo view, is
            // printed and the rest of the bar is still filled.
            val appType = if (Config(requireContext(), getPref()).get(PropertiesEnum.IS_PREMIUM).toBoolean()) "premium" else "app"
            val imageView = logoView!!
            val url = baseUrl + channelDTO!!.logo + "_200_200?apptype=" + appType
            imageView.load(url)
        } catch (exception: Exception) {
            print(exception)
        }
        val channelRating = channelViewModel.getChannelDto(channelViewModel.channelIndex).rating
        // && binds before ||, so the guide shows when the rating is known and under 18, or when
        // adult content is allowed. A rating of 18 with adult content off hides it, and a null
        // rating with adult content on shows it. The rating comes from the channel at
        // channelIndex, not from the argument.
        if (channelRating != null && channelRating < 18 || channelViewModel.adultAllowed.value) {
            showEpgIfAvailable(channelDTO)
        }
        channelNameView?.setText(channelDTO!!.name)
        channelNumberView?.setText(channelDTO?.number.toString())
        subtitleView?.setText(subtitleText)
        logoView?.scaleType = ImageView.ScaleType.FIT_CENTER
        // Visible again; the alpha reset below applies only when an earlier timer existed.
        infoBar!!.visibility = View.VISIBLE
        if (infoBarTimer != null) {
            infoBarTimer!!.cancel()
            infoBar!!.alpha = 1.0f
        }
        // Mode 1 timer of 11000 ms. It replaces the previous one in infoBarTimer, so hideInfoBar
        // always cancels the latest.
        val timer = PlayerCountdownTimer(this, channelDTO, 11000, 1)
        infoBarTimer = timer
        timer.start()
    }

    /**
     * The DTO must be non-null. A null or empty guide leaves the rows as clearEpgViews or an
     * earlier call left them.
     */
    fun showEpgIfAvailable(channelDTO: ChannelDTO?) {
        val epg = channelDTO!!.epg
        if (epg != null
            && epg.programsList.isNotEmpty()) {
            showEpg(channelDTO.epg)
        }
    }

    /**
     * All six views must exist, that is, onCreateView must have built the overlay.
     */
    fun clearEpgViews() {
        epgStartView!!.text = ""
        nextStartView!!.text = ""
        epgEndView!!.text = ""
        nextEndView!!.text = ""
        epgTitleView!!.text = ""
        nextTitleView!!.text = ""
    }

    /**
     * Starts TokenRenewalJob on the IO dispatcher with delayMillis, in the fragment's
     * lifecycleScope. loadEpg calls this every time, so each guide load restarts the wait.
     */
    fun loadCategoriesFor(delayMillis: Long) {
        // One renewal waits at a time: a new schedule replaces the pending one.
        renewal?.cancel()
        renewal = lifecycleScope.launch(Dispatchers.IO) {
            TokenRenewalJob(delayMillis, this@PlayerFragment)
        }
    }

    /**
     * Asks for twelve hours of guide from now: a start of 1,700,000,000 s gives an end of
     * 1,700,043,200. The channel id is GuideUtils.convert's result from index 10 onward. A shorter
     * result throws StringIndexOutOfBoundsException, and the request is skipped. The return value
     * is epgFlow's value, read right after fetchEpg returns.
     */
    fun loadEpg(channelDTO: ChannelDTO): Epg? {
        loadCategoriesFor(expireDelay)
        try {
            val startSeconds = System.currentTimeMillis() / 1000
            val endSeconds = 43200 + startSeconds
            val channelId = GuideUtils.convert(6, channelDTO.guide).substring(10)
            // Uses the token field, or the saved auth data's token when the field is null.
            val activeToken = token ?: authRenewResponseDTO.token
            channelViewModel.fetchEpg(channelId, activeToken, startSeconds.toString(), endSeconds.toString())
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return channelViewModel.epgFlow.value
    }

    /**
     * Clears the rows first, so no program from an earlier channel stays on screen. The epg must
     * be non-null, and a pointer past the end leaves the rows empty with the panel's visibility
     * unchanged.
     */
    fun showEpg(epg: Epg?) {
        clearEpgViews()
        epg!!
        if (epg.programsList.size <= epg.currentProgram) return
        val p1 = epg.programsList[epg.currentProgram]
        // Destructuring takes the program's first three components as start, end and title, in
        // that order.
        val (start1, end1, title1) = p1
        // At the last program the next row repeats the current one: with 3 programs and
        // currentProgram 2, nextIdx is 2, so both rows show the same program.
        val nextIdx = if (epg.currentProgram + 1 < epg.programsList.size)
            epg.currentProgram + 1
        else
            epg.currentProgram
        val p2 = epg.programsList[nextIdx]
        val (start2, end2, title2) = p2
        epgStartView!!.text = formatTime(start1)
        epgTitleView!!.text = title1
        epgEndView!!.text = formatTime(end1)
        nextStartView!!.text = formatTime(start2)
        nextTitleView!!.text = title2
        nextEndView!!.text = formatTime(end2)
        epgPanel!!.visibility = View.VISIBLE
    }

    /**
     * Receives key events that are posted on EventBus while this fragment is registered. An open
     * menu takes every key, and every path returns true.
     */
    @Subscribe
    @RequiresApi(24)
    fun onKeyUp(keyCode: Event): Boolean {
        if (mainActivity.isMenuOpen()) {
            return true
        }

        // Direct channel number entry
        if (numberEntryActive) {
            // In number mode, Enter commits the typed number and sets longPress, Back clears and
            // hides the digits, digits append, and anything else is ignored.
            when (keyCode.keyCode) {
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    longPress = true
                    commitChannelNumber()
                }

                KeyEvent.KEYCODE_BACK -> {
                    numberEntryActive = false
                    numberInput = 0
                    numberInputView?.text = ""
                    numberInputView?.visibility = View.GONE
                }

                KeyEvent.KEYCODE_0 -> onDigitPressed(0)
                KeyEvent.KEYCODE_1 -> onDigitPressed(1)
                KeyEvent.KEYCODE_2 -> onDigitPressed(2)
                KeyEvent.KEYCODE_3 -> onDigitPressed(3)
                KeyEvent.KEYCODE_4 -> onDigitPressed(4)
                KeyEvent.KEYCODE_5 -> onDigitPressed(5)
                KeyEvent.KEYCODE_6 -> onDigitPressed(6)
                KeyEvent.KEYCODE_7 -> onDigitPressed(7)
                KeyEvent.KEYCODE_8 -> onDigitPressed(8)
                KeyEvent.KEYCODE_9 -> onDigitPressed(9)
            }
            return true
        }

        when (keyCode.keyCode) {
            // Outside number entry, Back only hides a visible info bar; it does not close the
            // fragment here.
            KeyEvent.KEYCODE_BACK -> {
                if (infoBar!!.isShown) {
                    hideInfoBar()
                }
            }

            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Leaves "inProfile" false in preferences before the menu opens.
                getPref().edit().putBoolean("inProfile", false).apply()
                // A pending zap timer means a channel is only being previewed. Enter then cancels
                // the timer and opens the menu with true instead of false.
                if (channelTimer != null) {
                    channelTimer!!.cancel()
                    channelTimer = null
                    mainActivity.showMenu(true)
                    return true
                }
                // authFlow.value[0] needs at least one category in that flow.
                if (restore) {
                    restore = false
                    mainActivity.updateChannelList(
                        channelViewModel.channelsFlow.value.first,
                        channelViewModel.channelsFlow.value.second
                    )
                    mainActivity.setSelectedCategory(channelViewModel.selectedCategory)
                    mainActivity.resetMenu()
                    mainActivity.scrollToCategory(channelViewModel.selectedCategory)
                    mainActivity.selectCategory(
                        channelViewModel.authFlow.value[0],
                        channelViewModel.categoryIndex,
                        channelViewModel.channelsFlow.value.second,
                        this
                    )
                }
                mainActivity.showMenu(false)
            }

            KeyEvent.KEYCODE_MENU -> {
                mainActivity.showMenu(false)
                hideInfoBar()
                Handler(Looper.getMainLooper())
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // longPress is true when this press comes 1000 ms or more after the previous up or
                // down press. Presses 400 ms apart zap through previews; a single press after a
                // 1.5 s pause plays the channel at once.
                prevKeyTime = lastKeyTime
                lastKeyTime = System.currentTimeMillis()
                longPress = lastKeyTime - prevKeyTime >= 1000L
                titleSnapshot =
                    getString(R.string.news).uppercase(Locale.ROOT)
                // Steps the current channel's guide back and redraws it before the channel index
                // moves.
                previousProgram()
                try {
                    epgPanel!!.visibility = View.GONE
                    // Up selects the next channel and down the previous one. Any exception in this
                    // block is printed, and the key still counts as handled.
                    channelViewModel.nextChannel()
                    titleSnapshot =
                        getString(R.string.news)
                    if (longPress) playCurrentChannel() else zap()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Same 1000 ms rule as up, measured from lastKeyTime; prevKeyTime is left
                // unchanged.
                longPress = System.currentTimeMillis() - lastKeyTime >= 1000L
                lastKeyTime = System.currentTimeMillis()
                titleSnapshot =
                    getString(R.string.news).uppercase(Locale.ROOT)
                previousProgram()
                try {
                    epgPanel!!.visibility = View.GONE
                    channelViewModel.previousChannel()
                    titleSnapshot =
                        getString(R.string.news)
                    if (longPress) playCurrentChannel() else zap()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With the info bar visible, Left steps back one program; otherwise it opens the menu
            // like Enter, without the zap-timer check.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                getPref().edit().putBoolean("inProfile", false).apply()
                if (infoBar!!.isShown) {
                    previousProgram()
                    return true
                }
                if (restore) {
                    restore = false
                    mainActivity.updateChannelList(
                        channelViewModel.channelsFlow.value.first,
                        channelViewModel.channelsFlow.value.second
                    )
                    mainActivity.setSelectedCategory(channelViewModel.selectedCategory)
                    mainActivity.resetMenu()
                    mainActivity.scrollToCategory(channelViewModel.selectedCategory)
                    mainActivity.selectCategory(
                        channelViewModel.authFlow.value[0],
                        channelViewModel.categoryIndex,
                        channelViewModel.channelsFlow.value.second,
                        this
                    )
                }
                mainActivity.showMenu(false)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Steps forward only when the shared epgFlow holds more than 2 programs and the
                // selected channel's guide has room. With 5 programs and currentProgram 2, 4 > 3
                // allows a step; at 3, 4 > 4 blocks it.
                if (channelViewModel.epgFlow.value.programsList.size > 2) {
                    val channelDTO = channelViewModel.getChannelDto(channelViewModel.channelIndex)
                    if (channelDTO.epg!!.programsList.size - 1 > channelDTO.epg!!.currentProgram + 1) {
                        titleSnapshot = getString(R.string.news1).uppercase(Locale.ROOT)
                        channelDTO.epg!!.nextProgram()
                        showChannel(channelDTO)
                    }
                    (epgPanel!!.findViewById<View>(1) as TextView)
                        .setText(titleSnapshot)
                }
            }

            // Any digit starts number entry, and later keys are routed through the number-mode
            // branch above.
            KeyEvent.KEYCODE_0 -> onDigitPressed(0)
            KeyEvent.KEYCODE_1 -> onDigitPressed(1)
            KeyEvent.KEYCODE_2 -> onDigitPressed(2)
            KeyEvent.KEYCODE_3 -> onDigitPressed(3)
            KeyEvent.KEYCODE_4 -> onDigitPressed(4)
            KeyEvent.KEYCODE_5 -> onDigitPressed(5)
            KeyEvent.KEYCODE_6 -> onDigitPressed(6)
            KeyEvent.KEYCODE_7 -> onDigitPressed(7)
            KeyEvent.KEYCODE_8 -> onDigitPressed(8)
            KeyEvent.KEYCODE_9 -> onDigitPressed(9)
        }
        return true
    }

    /**
     * Plays the channel at channelIndex at once: loads its guide, shows its info, cancels a
     * pending zap timer and plays. Only JSONException is caught.
     */
    fun playCurrentChannel() {
        try {
            val channelDTO = channelViewModel.channelsFlow.value.second[channelViewModel.channelIndex].toChannelDTO()
            channelDTO.addEpg(loadEpg(channelDTO))
            channelDTO.epg!!.currentProgram = 0
            showChannel(channelDTO)
            if (channelTimer != null) {
                channelTimer!!.cancel()
            }
            this@PlayerFragment.playChannel(true, channelDTO.toChannelData())
        } catch (e: JSONException) {
            println("Can't get channel data!")
        }
    }

    /**
     * Looks up the channel whose name equals playingChannelName and passes it to playChannel with
     * loading false. Failures in either step are logged.
     */
    fun retryPlayback() {
        try {
            playChannel(false, channelViewModel.findChannelByName(playingChannelName))
        } catch (e: Exception) {
            Log.i("PlayerFragment", e.message.toString())
        }
    }

    /**
     * Also sets timeRun to false and restores full alpha, so the bar is opaque the next time it
     * shows.
     */
    fun hideInfoBar() {
        infoBarTimer?.cancel()
        infoBar?.visibility = View.GONE
        infoBar?.alpha = 1.0f
        timeRun = false
    }

    /**
     * Steps the guide of the channel at channelIndex back and redraws it. At program 0 or 1 the
     * heading returns to the upper-case R.string.news text; otherwise titleSnapshot keeps its
     * value.
     */
    fun previousProgram() {
        val channelDTO = channelViewModel.getChannelDto(channelViewModel.channelIndex)
        if (channelDTO.epg!!.currentProgram <= 1) {
            titleSnapshot =
                getString(R.string.news)
                    .uppercase(Locale.ROOT)
        }
        channelDTO.epg!!.prevProgram()
        showChannel(channelDTO)
        (epgPanel!!.findViewById<View>(1) as TextView).text =
            titleSnapshot
    }

    fun playChannel(loading: Boolean, channel: ChannelData?) {
        val viewModel = channelViewModel
        hideInfoBar()
        // hideInfoBar runs even for a skipped request. Example: if "News" is playing, playChannel
        // for "News" returns here unless forceRefresh is set.
        if (playingChannelName == channel?.name && !forceRefresh) {
            return
        }
        epgLabel!!.visibility = View.GONE
        isPlaybackError = false
        exoView.visibility = View.VISIBLE
        if (infoBarTimer != null) {
            infoBarTimer!!.cancel()
            infoBar!!.alpha = 1.0f
        }
        // With no channels in the current list, NoChannelsFragment replaces the activity's group,
        // and nothing is saved or fetched.
        if (viewModel.channelsFlow.value.second.isEmpty()) {
            parentFragmentManager.beginTransaction()
                .replace(R.id.activityGroup, NoChannelsFragment()).commit()
            return
        }
        // Starts from the channel at channelIndex, and a list entry with the argument's id
        // replaces it. An argument missing from the current list therefore plays the channel at
        // channelIndex.
        var chosenChan = viewModel.getChannel(viewModel.channelIndex)
        for (ch in viewModel.channelsFlow.value.second) {
            if (channel != null && ch.id == channel.id) chosenChan =
                ch
        }
        val channelDto = chosenChan.toChannelDTO()
        currentDto = channelDto
        currentChannelId = chosenChan.id

        // Saved as a string under "channel"; onCreateView and onResume read that preference back.
        val editor = getPref().edit()
        editor.putString("channel", "" + currentChannelId)
        editor.apply()
        val config = Config(requireContext(), getPref())
        val chService = ChannelService(config, getPref())
        val isPremium = config.get(PropertiesEnum.IS_PREMIUM).toBoolean()
        // fetchChannel receives both the original argument and the resolved DTO. It runs on the IO
        // dispatcher, so playChannel returns before the stream starts.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchChannel(channel, this@PlayerFragment, viewModel, chService, channelDto, isPremium)
        }
    }

    /**
     * Files allChannels under the first category's name in the view model, hands the activity a
     * new flow holding them, and keeps them as channelList, the full list that number entry falls
     * back to.
     */
    fun loadCategories() {
        channelViewModel.updateChannels(
            channelViewModel.authFlow.value.firstOrNull()?.name ?: "",
            allChannels
        )
        mainActivity.channelsFlow = MutableStateFlow(allChannels)
        channelList = allChannels
    }

    /**
     * Cancels any previous toast, so only the newest message is on screen.
     */
    fun showToast(message: String) {
        toast?.cancel()
        toast = null
        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    /**
     * Stops playback and hides the view, then shows a connection-lost dialog whose button runs
     * DialogClickListener with mode 2. If one is already showing, it is kept and no second dialog
     * appears.
     */
    fun showMessageDialog() {
        stopPlayback()
        exoView.visibility = View.INVISIBLE
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("")
        builder.setMessage(getString(R.string.connection_lost))
        builder.setPositiveButton(getString(R.string.continue_watching), DialogClickListener(this, 2))
        if (messageDialog?.isShowing != true) {
            val dialog = builder.create()
            messageDialog = dialog
            dialog?.show()
        }
    }

    /**
     * Digits append while the number is below 9999: 1,2,3 gives 123, while 1,2,3,4,5 gives 12345
     * and further digits are dropped. 9,9,9,9 stops at 9999, because 9999 is not below 9999. Each
     * digit hides the info bar and toast and restarts the 5000 ms timer.
     */
    fun onDigitPressed(digit: Int) {
        numberEntryActive = true
        numberTimer?.cancel()
        toast?.cancel()
        toast = null
        hideInfoBar()

        if (numberInput < 9999) {
            numberInput = numberInput * 10 + digit
            numberInputView?.text = numberInput.toString()
            numberInputView?.visibility = View.VISIBLE
        }

        val timer = PlaybackCountdownTimer(this, 5000)
        numberTimer = timer
        timer.start()
    }

    /**
     * Matches the typed number against the current category's channels first, then the full
     * channelList. Entry state is cleared before playing, so a failure leaves no digits on screen.
     */
    fun commitChannelNumber() {
        numberTimer?.cancel()
        val typed = numberInput
        val channel = channelViewModel.channelsFlow.value.second.firstOrNull { it.number.toInt() == typed }
            ?: channelList.firstOrNull { it.number.toInt() == typed }
        numberEntryActive =
            false
        numberInput =
            0
        numberInputView?.text = ""
        numberInputView?.visibility = View.GONE
        if (channel != null) {
            try {
                val index = channelViewModel.channelsFlow.value.second.indexOfFirst { it.id == channel.id }
                // Found in the current list: select it, load its guide and play. showChannel runs
                // after playChannel because playChannel hides the info bar as its first step.
                if (index >= 0) {
                    channelViewModel.channelIndex = index
                    val channelDTO = channel.toChannelDTO()
                    channelDTO.addEpg(loadEpg(channelDTO))
                    channelDTO.epg!!.currentProgram = 0
                    playChannel(true, channel)
                    showChannel(channelDTO)
                    return
                }
                // The channel is outside the current category, so the view switches to the full
                // list before playing.
                playChannelFromCategory(channel)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(getString(R.string.chalert))
                return
            }
        }
        // No channel carries the typed number; a commit with no digits typed looks up 0.
        showToast(getString(R.string.chalert))
    }

    /**
     * Files the whole channelList under the first category's name, selects the channel there,
     * plays it, and points the activity's menu at that category with index 0. An empty category
     * list, or a channel missing from channelList, shows the chalert toast instead.
     */
    fun playChannelFromCategory(channel: ChannelData) {
        val category = categoryList.firstOrNull()
        if (category == null) {
            showToast(getString(R.string.chalert))
            return
        }
        channelViewModel.updateChannels(category.name, channelList)
        selectedCategoryChannels = Pair(category.name, channelList)
        val targetIndex = channelList.indexOfFirst { channelData -> channelData.id == channel.id }
        if (targetIndex >= 0) {
            channelViewModel.channelIndex = targetIndex
            val chan = channel.toChannelDTO()
            chan.addEpg(loadEpg(chan))
            chan.epg!!.currentProgram = 0
            this@PlayerFragment.playChannel(true, channel)
            showChannel(chan)
            mainActivity.updateChannelList(
                category.name,
                channelList
            )
            mainActivity.selectCategory(
                category,
                0,
                channelList,
                this@PlayerFragment
            )
        } else {
            showToast(getString(R.string.chalert))
        }
    }

    /**
     * Does nothing when the activity's channel list is already visible or categoryFlow's channel
     * list is empty. Otherwise it builds a new adapter over selectedCategoryChannels, sets the
     * title and posts MainActivityRunnable with mode 6 after 500 ms. It then sets the activity and
     * the view model to the same category and channels.
     */
    fun showChannelList() {
        if (mainActivity.channelListVisible || channelViewModel.categoryFlow.value.second.isEmpty()) {
            return
        }
        val channels = selectedCategoryChannels.second
        val categoryName = selectedCategoryChannels.first
        val activityBaseUrl = mainActivity.config?.get(PropertiesEnum.BASE_URL) ?: ""
        val channelListAdapter =
            ChannelAdapter(channels, mainActivity, activityBaseUrl, ChannelClickAction(mainActivity, 0))
        mainActivity.channelAdapter = channelListAdapter
        mainActivity.binding.channelRecycler.adapter = channelListAdapter
        mainActivity.binding.channelRecycler.adapter?.notifyDataSetChanged()
        // The adapter keeps a reference to this fragment, so its clicks can reach the player.
        mainActivity.channelAdapter.fragment = this
        mainActivity.setChannelListTitle(categoryName)
        Handler().postDelayed(MainActivityRunnable(mainActivity, 6), 500L)
        mainActivity.updateChannelList(
            selectedCategoryChannels.first,
            selectedCategoryChannels.second
        )
        channelViewModel.updateChannels(
            selectedCategoryChannels.first,
            selectedCategoryChannels.second
        )
    }
}
