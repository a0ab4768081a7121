/*
 * Static helpers that copy lists and maps into read-only form (with separate paths for sizes 0, 1
 * and more), merge two collections, read a finished Future, read an optional protobuf extension,
 * test a fragment context flag and a MediaStore Uri, and load a module class by reflection. The
 * loader never returns normally: each path ends in an exception. The abstract members declare
 * layout, keyboard and swipe hooks for subclasses to implement; none of the shown code calls them.
 */
package runtime

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dagger.hilt.android.flags.FragmentGetContextFix
import com.google.common.util.concurrent.Uninterruptibles
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.Future

abstract class ModuleUtils {

    constructor()

    /**
     * Does the same as the no-argument constructor, because the variant value is ignored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int)

    companion object {
        const val DEFAULT_INT = 0

        // Returns Nothing, so a call can stand as the value of a try-expression branch, as in the
        // catch blocks of loadGlideModule.
        @JvmStatic
        fun throwModuleInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        // Copies a list of more than one element into a new ArrayList before wrapping it, so later
        // changes to the caller's list are not visible. For example, a 3-element list is copied,
        // while a 1-element list becomes a fresh single-element list.
        @JvmStatic
        fun <T> unmodifiableListCopy(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf<T>(list[0])
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        // Uses a LinkedHashMap for the copy, which keeps the input's iteration order. Sizes 0 and
        // 1 build new maps directly and do not wrap a copy.
        @JvmStatic
        fun <K, V> unmodifiableMapCopy(map: Map<K, V>): Map<K, V> {
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val entry = map.entries.first()
                    mapOf(entry.key to entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        // Merges two collections in insertion order and drops duplicates. The result can be one of
        // the inputs rather than a new set: existing (possibly null) when incoming is empty, and
        // incoming itself when existing is null. Example: existing list [a, b] with incoming [b,
        // c] gives the new set {a, b, c}.
        @JvmStatic
        fun <T> unionCollections(existing: Collection<T>?, incoming: Collection<T>): Collection<T>? {
            if (incoming.isEmpty()) {
                return existing
            }
            if (existing == null) {
                return incoming
            }
            // An existing LinkedHashSet is changed in place, so every other holder of that set
            // sees the added elements.
            if (existing is LinkedHashSet<T>) {
                existing.addAll(incoming)
                return existing
            }
            val unionSet: MutableSet<T> = LinkedHashSet(existing)
            unionSet.addAll(incoming)
            return unionSet
        }

        // The future must already be done, or check throws IllegalStateException. Because it is
        // done, the read does not block, and it ignores thread interruption. A failed or cancelled
        // future still throws here.
        @JvmStatic
        fun getFutureResult(future: Future<*>): Any? {
            check(future.isDone) { String.format("Future was expected to be done: %s", future) }
            return Uninterruptibles.getUninterruptibly(future)
        }

        // Returns null when the extension is absent, rather than the extension's default value
        // that getExtension would give, so a missing extension can be told apart from one set to
        // its default.
        @JvmStatic
        fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedExtension<M, T>): T? {
            return if (hasExtension(extension)) {
                getExtension(extension)
            } else {
                null
            }
        }

        @JvmStatic
        fun isFragmentGetContextFixEnabled(context: Context): Boolean {
            // Inverts the library's disabled test, so the result is true unless the fix is turned
            // off for this context.
            return !FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
        }

        /** Returns {@code true} if the {@link Uri} points to media in MediaStore.  */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Requires both the content scheme and the MediaStore authority; a content Uri from
            // any other provider gives false.
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.getScheme() && MediaStore.AUTHORITY == uri.getAuthority()
        }

        /**
         * Instantiates the named class; an instance that gets created is still rejected,
         * as it is not accepted as a GlideModule.
         */
        @JvmStatic
        fun loadGlideModule(className: String) {
            val clazz: Class<*>
            // A class that cannot be found is reported as IllegalArgumentException; the reflective
            // failures below become RuntimeException instead.
            clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any?
            module = try {
                // Needs a no-argument constructor. InvocationTargetException carries any exception
                // thrown by that constructor, and each of the four failures is rethrown with the
                // class named in the message.
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleInstantiationError(clazz, e)
            }
            // Reached only after the object has been built, so even a successful construction ends
            // in this exception.
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
    }

    /**
     * Abstract hooks that take MarginLayoutParams read or write start and end margins, leaving the
     * direction handling to the subclass.
     */
    abstract fun setMarginStart(params: ViewGroup.MarginLayoutParams, marginStart: Int)

    abstract fun setMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getFraction(keyboardHeightRatio: Int): Float

    abstract fun getMarginStart(marginLayoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    abstract val paddingStart: Int

    abstract val paddingEnd: Int

    abstract fun getOffset(view: View): Int

    abstract fun getChildCount(keyboardFrameLayout: CoordinatorLayout): Int

    abstract val minimumHeight: Int

    abstract fun isScrolledBeyond(size: Float): Boolean

    abstract fun isFocusable(focusable: View): Boolean

    abstract fun isSwipeable(initialX: Float, initialY: Float): Boolean

    abstract fun shouldDismiss(view: View, viewVelocity: Float): Boolean
}
