/*
 * Turns a fetched channel into running playback. It prepares the player view and builds a DASH or
 * HLS media source with Widevine DRM from the channel's stream path and the user token, then
 * starts the player. After that it applies the parental state, either showing the EPG or stopping
 * playback behind a numeric password dialog, and stores the channel id in preferences.
 */
package app.player

import android.app.AlertDialog
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import br.cdn.tv.br.stbnative.utils.loadDrawableFromUrl
import listeners.ButtonClickListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/**
 * Starts playback of the fetched channel and applies the parental control check.
 */
internal suspend fun startPlayback(
    fragment: PlayerFragment,
    resource: ResourceSuccessError<ChannelData>,
    channel: ChannelDTO,
    isPremium: Boolean
) {
    // Returns without doing anything if the coroutine was cancelled or the activity is no longer
    // at least RESUMED, so a late fetch result never touches the player.
    if (!coroutineContext.isActive || !fragment.mainActivity.lifecycle.currentState.isAtLeast(
            Lifecycle.State.RESUMED)) return
    fragment.setupPlayer()
    val aonly = resource.data?.aonly
    PlayerDelayedTask(fragment, 1).run()
    fragment.exoView.setUseArtwork(false)
    val ctx = fragment.requireContext()
    // aonly must be non-null. When it is true, a poster loaded from baseUrl plus the channel's
    // poster path is passed to a fragment callback.
    if (aonly!!) {
        fragment.exoView.setPadding(0, 0, 0, 0)
        fragment.exoView.setArtworkDisplayMode(2)
        val posterUrl = fragment.baseUrl + channel.poster
        loadDrawableFromUrl(ctx, posterUrl) { PlayerFragmentCallback(fragment, 2)(it) }
    } else {
        fragment.exoView.setPadding(0, 0, 0, 0)
        fragment.exoView.setBackgroundColor(Color.TRANSPARENT)
    }

    // This uses the isPremium parameter. The isPremium declared further down shadows it and is
    // read from Config instead.
    fragment.setAudioOnly(isPremium)
    val hls = resource.data!!.hls
    val dash = resource.data!!.dash
    // The HLS path wins when both paths are present. The chosen path still goes through
    // inferContentType below, so its extension decides the source type.
    val hlsUri = hls ?: dash
    val token = fragment.token!!
    // The token is appended as parameter t. For example, base "b/", path "p?q=1" and token "k"
    // give "b/p?q=1&t=k".
    val mediaItemInput = fragment.baseUrl + hlsUri!! + "&t=" + token
    val mediaItemResult = Uri.parse(mediaItemInput)

    var drmLicense = fragment.pref.getString("DRM_LICENSE", "")
    // The fetch is launched but not awaited, so this playback is built with the empty license URL
    // read above.
    if (drmLicense.isNullOrEmpty()) {
        // No stored license URL yet: request one in the background
        val licenseViewModel = fragment.licenseViewModel.value
        licenseViewModel.viewModelScope.launch {
            licenseViewModel.fetchLicenseUrl(token)
        }
        drmLicense = drmLicense ?: ""
    }

    val mediaItem = MediaItem.fromUri(mediaItemResult)

    val isPremium = Config(
        ctx, fragment.pref
    ).get(PropertiesEnum.IS_PREMIUM).toBoolean()
    val appType = if (isPremium) "premium" else "app"
    // Every request from the shared HTTP factory carries the app type and user agent headers, so
    // they are set before the media source is created from that factory.
    fragment.httpFactory.value.setDefaultRequestProperties(
        mapOf(
            "X-App-Type" to appType,
            "X-User-Agent" to fragment.userAgent
        )
    ).setUserAgent(fragment.userAgent)

    val playType = Util.inferContentType(mediaItemResult)
    val mediaSource = when (playType) {
        C.CONTENT_TYPE_DASH -> {
            DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(fragment.httpFactory.value),
                fragment.httpFactory.value
            ).createMediaSource(
                mediaItem
                    .buildUpon()
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(drmLicense)
                            .setForceDefaultLicenseUri(false)
                            .setMultiSession(true)
                            .build()
                    )
                    .build()
            )
        }

        C.CONTENT_TYPE_HLS -> {
            HlsMediaSource.Factory(
                fragment.httpFactory.value
            ).createMediaSource(
                mediaItem
                    .buildUpon()
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(drmLicense)
                            .setForceDefaultLicenseUri(false)
                            .setMultiSession(true)
                            .build()
                    )
                    .build()
            )
        }

        else -> {
            throw IllegalStateException("Unsupported type: " + Util.inferContentType(
                mediaItemResult))
        }
    }

    fragment.exoPlayer.setMediaSource(mediaSource)
    fragment.exoPlayer.prepare()
    fragment.exoPlayer.playWhenReady = true
    fragment.exoPlayer.addAnalyticsListener(PlayerAnalyticsListener(aonly, fragment))
    val channelName = resource.data!!.name
    fragment.playingChannelName = channelName
    fragment.mainActivity.updateTitle(fragment.playingChannelName)

    if (fragment.parental == "hide") {
        fragment.showEpg(fragment.channelViewModel.getChannelDto(fragment.channelViewModel.channelIndex).epg)
        // When the fragment rating is above the current channel's rating, the mode switches to
        // ask, so the password branch applies on a later call.
        if (fragment.rating > fragment.channelViewModel.getChannel(fragment.channelViewModel.channelIndex).rating) {
            fragment.channelViewModel.loadingState.tryEmit(false)
            fragment.parental = "ask"
        }
    } else if (fragment.rating <= fragment.channelViewModel.findChannelByName(fragment.playingChannelName).rating
        && fragment.parental == "ask") {
        // Playback stops until the dialog is answered. The field accepts digits only and masks
        // them.
        fragment.exoPlayer.stop()
        val input = EditText(ctx)
        input.setTextColor(Color.BLACK)
        input.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        input.setTransformationMethod(PasswordTransformationMethod.getInstance())
        val builder = android.app.AlertDialog.Builder(ctx)
        builder.setTitle(fragment.getString(R.string.parental_message))
        builder.setMessage(fragment.getString(R.string.parental_password_message) + " \n ")
        builder.setView(input)
        // The empty handler is replaced after show() below, because getButton returns the button
        // only once the dialog is shown. The custom listener also keeps the dialog from closing on
        // its own.
        builder.setPositiveButton(fragment.getString(R.string.ButtonOK)) { dialog, which -> }

        // A new dialog is created only when none is showing, so repeated starts don't stack
        // dialogs.
        if (fragment.alertDialog == null || !fragment.alertDialog!!.isShowing) {
            fragment.alertDialog = builder.create()
            fragment.alertDialog?.show()
            fragment.alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(
                ButtonClickListener(4, input, fragment)
            )
        }
    }

    // The channel id is saved in every branch that reaches this point, including while the
    // password dialog is open.
    fragment.channelViewModel.pref.edit().putInt("idLastChannel", resource.data!!.id).apply()
}
