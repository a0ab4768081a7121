// Stand-in for the TV device: runs the app in Robolectric from its launcher activity, with the stub
// server, and plays user actions read one per line (from the file named by -Dactions, or stdin):
// a key (DPAD_UP, ENTER, BACK, MENU, 0-9...), "type TEXT", "click ID_NAME", "wait MS", "shot FILE".
// After each it prints the foreground activity, the focused view and the visible texts.
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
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
import stub.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
class Device {
    /** The task's activities, the foreground one last, with the request each was started for. */
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Int?>>()
    private val app get() = RuntimeEnvironment.getApplication()
    private val top get() = stack.last().first.get()

    @Test
    fun run() {
        runClockWhileMainWaits()
        StubServer.trustCertificate()
        val server = StubServer().apply { start(StubServer.configuredPort()) }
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
            "type" -> (focused() as? EditText)?.append(rest)
            "click" -> top.findViewById<View>(top.resources.getIdentifier(rest, "id", top.packageName))?.performClick()
            "shot" -> shot(File(rest))
            else -> {
                val code = KeyEvent.keyCodeFromString(if (word.length == 1) "KEYCODE_$word" else "KEYCODE_$word")
                val handled = top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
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
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
            follow()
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
                val clear = started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
                if (clear) {
                    stack.toList().forEach { (controller, _) -> controller.pause().stop().destroy() }
                    stack.clear()
                } else {
                    stack.last().first.pause().stop()
                }
                open(started, forResult?.requestCode)
                continue
            }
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
        return find(top.window.decorView)
    }

    private fun report() {
        val activity = top
        val focus = focused()
        println("activity: ${activity.javaClass.simpleName}")
        println("focus: ${focus?.let { "${name(it)} (${it.javaClass.simpleName})" } ?: "none"}")
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) {
                val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" } ?: "" }
                if (text.isNotBlank()) texts.add(text.replace('\n', ' '))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        println("texts: ${texts.joinToString(" | ")}")
    }

    companion object {
        val DIRECTIONS = mapOf(
            KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT
        )
    }

    private fun name(view: View) =
        if (view.id == View.NO_ID) "no id" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}")

    private fun shot(file: File) {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot: $file")
    }
}
