// Stand-in for the TV device: runs the app in Robolectric from its launcher activity, with the stub
// server, and plays user actions read one per line (from the file named by -Dactions, or stdin):
// a key (DPAD_UP, ENTER, BACK, MENU, 0-9...), "type TEXT", "click ID_NAME" (or a Compose control's
// text), "wait MS", "shot FILE",
// "restart", "boot", "server down", "server up". After each it prints the foreground activity, the
// foremost window's focused view and visible texts, what the app sent the server, a toast that
// showed, and a player's state.
package host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "pt-rBR-w1280dp-h720dp-land")
class Device {
    /** The task's activities, the foreground one last, with the request each was started for. */
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Int?>>()
    private val app get() = RuntimeEnvironment.getApplication()
    private val top get() = stack.last().first.get()
    private lateinit var server: StubServer
    private var toasts = 0
    private var seen = 0

    /** The foremost window: a dialog when one shows, else the foreground activity's. */
    private val window get() = dialog()?.window ?: top.window

    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    @Test
    fun run() {
        runClockWhileMainWaits()
        installDecoders()
        StubServer.trustCertificate()
        server = StubServer().apply { start(StubServer.configuredPort()) }
        try {
            // A TV has no touch mode: focus moves with the D-pad.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
            val actions = System.getProperty("actions")?.let { File(it).readLines() } ?: generateSequence(::readLine).toList()
            for (line in actions.map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }) {
                act(line)
                println("> $line")
                report()
            }
        } finally {
            server.stop()
        }
    }

    private fun act(line: String) {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (word) {
            "wait" -> settle(rest.toLong())
            "type" -> (focused() as? EditText)?.append(rest) ?: composeNodes(window.decorView).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config
            }?.let { field ->
                val typed = field.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
                field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(typed + rest))
            }
            "click" -> window.decorView.findViewById<View>(top.resources.getIdentifier(rest, "id", top.packageName))?.performClick()
                // On a Compose screen: the control whose text it is.
                ?: composeNodes(window.decorView).firstOrNull { node ->
                    SemanticsActions.OnClick in node.config && node.children.any { rest in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            "shot" -> shot(File(rest))
            "restart" -> {
                stack.toList().asReversed().forEach { (controller, _) -> controller.pause().stop().destroy() }
                stack.clear()
                // Static fields and Kotlin objects of the app keep their values in this JVM and
                // the Application is not created anew, unlike a real process death.
                endProcess()
                open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
            }
            "boot" -> app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
            "server" -> server.down = rest == "down"
            else -> {
                val code = KeyEvent.keyCodeFromString("KEYCODE_$word")
                val target = dialog()
                val send = { event: KeyEvent -> target?.dispatchKeyEvent(event) ?: top.dispatchKeyEvent(event) }
                // Down and up go back to back with repeat count 0, so no long press or key repeat
                // ever reaches the app, as one could on a device.
                val handled = send(KeyEvent(KeyEvent.ACTION_DOWN, code))
                send(KeyEvent(KeyEvent.ACTION_UP, code))
                // As the view root does with an unhandled arrow key: focus moves that way.
                val direction = DIRECTIONS[code]
                if (!handled && direction != null) focused()?.focusSearch(direction)?.requestFocus(direction)
            }
        }
        settle(300)
    }

    /** Lets the app run for [millis]: the clock and the loopers advance, and network answers land. */
    private fun settle(millis: Long) {
        var left = millis
        do {
            // Time moves in steps of at most 50 ms with one drawn frame each, where a 60 Hz screen
            // draws about every 16 ms; settle(120) runs steps of 50, 50 and 20, and settle(0)
            // still runs one step of 0.
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
            follow()
            drawFrame(window.decorView)
            left -= step
        } while (left > 0)
    }

    /** Does what Android does with started and finished activities. */
    private fun follow() {
        while (true) {
            val current = top
            val shadow = shadowOf(current)
            // A start for a result is listed twice: as such, and among all starts.
            val forResult = shadow.nextStartedActivityForResult
            val started = shadowOf(app).nextStartedActivity
            if (started != null) {
                // Only FLAG_ACTIVITY_CLEAR_TASK is heeded, even without FLAG_ACTIVITY_NEW_TASK,
                // which Android requires with it; other flags and launch modes are ignored, so
                // every other start stacks a new instance.
                val clear = started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
                if (clear) {
                    stack.toList().forEach { (controller, _) -> controller.pause().stop().destroy() }
                    stack.clear()
                } else {
                    // The old activity is stopped before the new one is created, where Android
                    // stops it only after the new one shows.
                    stack.last().first.pause().stop()
                }
                open(started, forResult?.requestCode)
                continue
            }
            // A finishing root activity stays on as the top one, where Android would end the task.
            if (current.isFinishing && stack.size > 1) {
                val (controller, request) = stack.removeAt(stack.size - 1)
                controller.pause().stop().destroy()
                val previous = stack.last().first
                if (request != null) {
                    shadowOf(previous.get()).receiveResult(controller.intent, shadow.resultCode, shadow.resultIntent)
                }
                previous.restart().resume()
                continue
            }
            return
        }
    }

    /**
     * What the app's ended process leaves behind goes with it, no code of the app running: its
     * dialogs' windows, and its pending timers (its countdowns, and its own code posted for later).
     */
    private fun endProcess() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog -> dialog.window?.let { it.windowManager.removeViewImmediate(it.decorView) } }
        ShadowDialog.reset()
        pendingMessages().forEach { message ->
            val timer = message.target?.takeIf { it.javaClass.enclosingClass == CountDownTimer::class.java }?.let { ReflectionHelpers.getField<CountDownTimer>(it, "this$0") }
            when {
                // Messages posted by library code stay queued and still run later, where a real
                // process death drops every one.
                timer != null && isApps(timer) -> timer.cancel()
                message.callback?.let(::isApps) == true -> message.target.removeCallbacks(message.callback)
            }
        }
    }

    /** The packages of the app's own code. */
    private val appPackages by lazy {
        val sources = File("src/main/java")
        sources.walk().filter { it.isFile }.map { it.parentFile.relativeTo(sources).path.replace('/', '.') }.toSet()
    }

    private fun isApps(code: Any) = code.javaClass.nestHost.packageName in appPackages

    private fun open(intent: Intent, request: Int?) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(type, intent).setup() to request)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The focused view of the foreground window. */
    private fun focused(): View? {
        fun find(view: View): View? = when {
            view.isFocused -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }

    private fun report() {
        val activity = top
        val focus = focused()
        println("activity: ${activity.javaClass.simpleName}${dialog()?.let { " (dialog ${it.javaClass.simpleName})" } ?: ""}")
        val nodes = composeNodes(window.decorView)
        val composeFocus = nodes.lastOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?.let { node -> " > " + (node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString { it.text }) }
        println("focus: ${focus?.let { "${name(it)} (${it.javaClass.simpleName})" } ?: "none"}${composeFocus ?: ""}")
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) {
                val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" } ?: "" }
                if (text.isNotBlank()) texts.add(text.replace('\n', ' '))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window.decorView)
        // A Compose screen's texts, from its semantics.
        nodes.forEach { node ->
            (node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { listOf(it) }
                ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }).orEmpty().filter { it.isNotBlank() }.forEach(texts::add)
        }
        println("texts: ${texts.joinToString(" | ")}")
        // What the app sent the server (its GETs aside) since the last action.
        server.requests.drop(seen).filter { it.method != "GET" }.forEach { println("server: ${it.method} ${it.requestUrl!!.encodedPath}") }
        seen = server.requests.size
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        playerView(activity.window.decorView)?.player?.let {
            val state = mapOf(Player.STATE_IDLE to "IDLE", Player.STATE_BUFFERING to "BUFFERING", Player.STATE_READY to "READY", Player.STATE_ENDED to "ENDED")
            println("player: ${state[it.playbackState]} at ${it.currentPosition} ms${if (it.isPlaying) ", playing" else ""}")
        }
    }

    private fun playerView(view: View): PlayerView? = when {
        view is PlayerView && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        private var frame: Bitmap? = null

        /** The messages waiting in the main looper's queue, soonest first. */
        fun pendingMessages(): List<Message> =
            generateSequence(ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")) { ReflectionHelpers.getField(it, "next") }.toList()

        /** Draws a frame of the window, as the screen does, so that scrolls and slides (a drawer's) move on. */
        fun drawFrame(root: View) {
            if (root.width == 0 || root.height == 0) return
            val bitmap = frame?.takeIf { it.width == root.width && it.height == root.height }
                ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
            stampTime(root)
            root.draw(Canvas(bitmap))
        }

        /** Gives the frame the time it is drawn at, as the screen does, so that view animations run on. */
        fun stampTime(root: View) {
            ReflectionHelpers.getField<Any?>(root, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
        }

        /** The semantics nodes of the Compose screens in a window, in order. */
        fun composeNodes(view: View): List<SemanticsNode> = when {
            view is ViewRootForTest && view.isShown -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { nodes ->
                nodes.flatMap { it.children }.ifEmpty { null }
            }.flatten().toList()
            view is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
            else -> emptyList()
        }

        val DIRECTIONS = mapOf(
            KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT
        )
    }

    private fun name(view: View) =
        if (view.id == View.NO_ID) "no id" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}")

    private fun shot(file: File) {
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        stampTime(root)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot: $file")
    }
}
