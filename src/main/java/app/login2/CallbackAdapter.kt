package app.login2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.os.CancellationSignal
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.utils.extractDomain
import br.cdn.tv.br.stbnative.utils.isValidDomain
import callbacks.Callback
import callbacks.Listener
import events.EventHandler
import inject.TimeFormatter
import java.io.File
import java.io.FileOutputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import snackbar.SnackBarFactory
import subtitle.CuesOutput
import ui.EditTextChecks

// Shared callback implementation; `kind` selects the behaviour where one interface serves several targets.
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : AccessibilityManagerCompat.TouchExplorationStateChangeListener, EventListener.Factory, Interpolator, InputConnectionCompat.OnCommitContentListener, androidx.fragment.app.FragmentResultListener, CancellationSignal.OnCancelListener, Callback, Listener, ListenerSet.IterationFinishedEvent<Player.Listener>, EventHandler, DefaultTrackSelector.TrackInfo.Factory<Nothing>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, Consumer<CuesWithTiming>, ActivityResultCallback<ActivityResult> {
    /**
     * Kind 14 routes to SubtitleExtractor; any other kind to CuesOutput. Each override casts
     * target to the type it needs, so a mismatched target throws ClassCastException.
     */
    override fun accept(obj: CuesWithTiming) {
        when (kind) {
            14 -> SubtitleExtractor.a(target as SubtitleExtractor, obj)
            else -> (target as CuesOutput).onCues(obj)
        }
    }

    override fun consume(j: Long, parsableByteArray: ParsableByteArray) {
        FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, j, parsableByteArray)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(i: Int, trackGroup: TrackGroup, iArr: IntArray): List<Nothing> {
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, i, trackGroup, iArr) as List<Nothing>
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun getInterpolation(f: Float): Float {
        return Transition.d(target as String, f)
    }

    override fun invoke(obj: Player.Listener, flagSet: FlagSet?) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, obj, flagSet)
    }

    /**
     * Acts only on result code 607 with a non-null "provider" extra; every other result is
     * ignored.
     */
    override fun onActivityResult(obj: ActivityResult) {
        val result = obj.resultCode
        if (result == 607) {
            val data = obj.data
            if (data != null) {
                val stringExtra = data.getStringExtra("provider")
                if (stringExtra != null) {
                    val extractDomain = extractDomain(stringExtra)
                    val loginActivity = target as LoginActivity
                    // An invalid domain only shows a message; no preference or file is changed.
                    if (!isValidDomain(extractDomain)) {
                        SnackBarFactory.make(loginActivity.binding.container, 0, loginActivity.getString(2132082866, extractDomain)).show()
                        return
                    }
                    // The preference stores the https-prefixed URL, while providerEdge keeps the
                    // raw extra.
                    val edit = loginActivity.pref.edit()
                    edit.putString("baseUrl", "https://$extractDomain")
                    edit.putString("providerEdge", stringExtra).apply()
                    loginActivity.baseUrlManager.updateBaseUrl("https://$extractDomain")
                    // The configuration file receives the bare domain without a scheme, unlike the
                    // preference.
                    val str = if (extractDomain != null) extractDomain else "https://apprelease.example"
                    val file = File(loginActivity.filesDir, "configuration.properties")
                    // Seed the editable configuration from the bundled asset on first use.
                    if (!file.exists()) {
                        loginActivity.assets.open("configuration.properties").use { inputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream)
                            }
                        }
                    }
                    val str1 = "application.base_url="
                    // Checked again because the copy above is skipped when the file already
                    // exists.
                    if (file.exists()) {
                        val arrayList2 = file.readLines().toMutableList()
                        val size = arrayList2.size
                        var i4 = 0
                        while (true) {
                            if (i4 >= size) {
                                i4 = -1
                                break
                            }
                            // Case-sensitive prefix match; only the first matching line is
                            // replaced.
                            if (arrayList2[i4].startsWith(str1, false)) {
                                break
                            }
                            i4++
                        }
                        if (i4 >= 0 && i4 < arrayList2.size) {
                            arrayList2[i4] = "$str1$str"
                        } else {
                            println("Aviso: application.base_url= não encontrado no arquivo.")
                        }
                        // Lines are rejoined with "\n" and no trailing newline, so a final newline
                        // in the file is dropped.
                        val string = arrayList2.joinToString("\n")
                        file.writeText(string)
                    } else {
                        println("Erro: O arquivo não foi copiado corretamente.")
                    }
                    loginActivity.binding.focusView.requestFocus()
                    (loginActivity.binding.providerText as TextView).setText(extractDomain)
                    loginActivity.loadLogo()
                    (TimeFormatter.get(loginActivity, FragmentEntryPoint::class.java) as FragmentEntryPoint).inject(loginActivity)
                    return
                }
            }
        }
    }

    override fun onCancel() {
        SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)
    }

    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat?, i: Int, bundle: Bundle?): Boolean {
        return InputConnectionCompat.a(target as View, inputContentInfoCompat, i, bundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(str: String, bundle: Bundle) {
        FragmentKt.a(target as (String, Bundle) -> Unit, str, bundle)
    }

    override fun onTouchExplorationStateChanged(z: Boolean) {
        val autoCompleteTextView = (target as LaunchCoroutine).autoCompleteTextView
        // Accessibility is left unchanged when there is no text view or it is editable.
        if (autoCompleteTextView == null || EditTextChecks.isEditable(autoCompleteTextView)) {
            return
        }
        // While touch exploration is on, the view is marked not important for accessibility (2);
        // otherwise important (1).
        ViewCompat.setImportantForAccessibility((target as LaunchCoroutine).accessibilityView, if (z) 2 else 1)
    }

    /**
     * Converts a time in microseconds to a FLAC sample number.
     */
    override fun timeUsToTargetTime(j: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(j)
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }
}
