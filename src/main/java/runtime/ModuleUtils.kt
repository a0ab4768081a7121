package runtime

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import binary.BinaryVersionReader
import builtins.BuiltInSerializerProtocol
import builtins.BuiltInsBinaryVersion
import checks.Checks
import app.vod.AppComponent2
import descriptors.ModuleDescriptor
import entry.TimeFormatter
import entrypoints.ContextFixEntryPoint
import errors.UninitializedMessageException
import fragments.BuiltInsPackageFragment
import futures.FutureResults
import holders.ValueHolder
import immutable.ArrayFrozenList
import immutable.FrozenIterator
import immutable.FrozenList
import immutable.FrozenListBuilder
import immutable.FrozenSet
import lists.ValueList
import metadata.Package
import names.FqName
import protobuf.CodedInputStream
import protobuf.ExtendableMessage
import protobuf.ExtensionDescriptor
import protobuf.ExtensionRegistryLite
import protobuf.FieldMap
import protobuf.FieldSet
import protobuf.GeneratedExtension
import protobuf.InvalidProtocolBufferException
import protobuf.ParsedMessage
import shared.ApplicationUtils
import storage.StorageManager
import values.NullValue
import values.Value
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.Future

/**
 * Static helpers live in the companion; subclasses supply the layout and gesture members declared
 * below.
 */
abstract class ModuleUtils {

    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") variant: Int)

    companion object {
        const val DEFAULT_INT = 0

        // Declared as Nothing so it can stand as the value of a catch branch in loadGlideModule.
        @JvmStatic
        fun throwModuleInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        // Later changes to the source list never show through the result. Sizes 0 and 1 use the
        // stdlib forms; three elements become an unmodifiable wrapper over an ArrayList copy.
        @JvmStatic
        fun <T> unmodifiableListCopy(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf<T>(list[0])
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        // Same rule as unmodifiableListCopy; for two or more entries, LinkedHashMap keeps the
        // source's iteration order.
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

        // Collections are copied in one step; other iterables are walked exactly once, with no
        // builder for zero or one element.
        @JvmStatic
        fun toImmutableList(iterable: Iterable<*>): ValueHolder {
            val list: FrozenList
            if (iterable is Collection<*>) {
                list = FrozenList.copyOf(iterable)
            } else {
                val iterator = iterable.iterator()
                if (!iterator.hasNext()) {
                    list = ArrayFrozenList.EMPTY
                } else {
                    val first = iterator.next()
                    if (!iterator.hasNext()) {
                        list = FrozenList.of(first)
                    } else {
                        val builder = FrozenListBuilder(4)
                        builder.add(first)
                        while (iterator.hasNext()) {
                            builder.add(iterator.next())
                        }
                        list = builder.build()
                    }
                }
            }
            return ValueHolder(list, 14)
        }

        // Returns existing, possibly null, when incoming is empty, and incoming itself, uncopied,
        // when existing is null. A LinkedHashSet existing is changed in place, so every holder of
        // it sees the additions; any other collection is copied first. Order is existing items,
        // then new incoming ones: [a, b] with [b, c] gives [a, b, c].
        @JvmStatic
        fun <T> unionCollections(existing: Collection<T>?, incoming: Collection<T>): Collection<T>? {
            if (incoming.isEmpty()) {
                return existing
            }
            if (existing == null) {
                return incoming
            }
            if (existing is LinkedHashSet<T>) {
                existing.addAll(incoming)
                return existing
            }
            val unionSet: MutableSet<T> = LinkedHashSet(existing)
            unionSet.addAll(incoming)
            return unionSet
        }

        @JvmStatic
        fun readBuiltInsDefinition(
            fqName: FqName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            stream: InputStream
        ): BuiltInsPackageFragment {
            val expectedVersion: BuiltInsBinaryVersion = BuiltInsBinaryVersion.ourVersion
            lateinit var actualVersion: BuiltInsBinaryVersion
            // use closes the stream on every path, including version rejection and parse errors.
            val result: Package? = stream.use { s ->
                actualVersion = BinaryVersionReader.readFrom(s)
                // Major version 0 requires an exact minor match; otherwise older minors are accepted.
                val isCompatibleVersion = if (actualVersion.major == 0) {
                    expectedVersion.major == 0 && actualVersion.minor == expectedVersion.minor
                } else {
                    // With expected 1.4, actual 1.2 and 1.4 pass while 1.5 and 2.0 fail. With
                    // expected 0.3, only 0.3 passes.
                    actualVersion.major == expectedVersion.major && actualVersion.minor <= expectedVersion.minor
                }
                if (isCompatibleVersion) {
                    // Extensions must be registered before parsing so they are read as typed
                    // extension fields.
                    val extensionRegistry = ExtensionRegistryLite()
                    BuiltInSerializerProtocol.registerAllExtensions(extensionRegistry)
                    val input = CodedInputStream(s)
                    val message = Package.PARSER.parsePartialFrom(input, extensionRegistry) as ParsedMessage
                    try {
                        // A last tag of 0 means the input ended cleanly; anything else is rejected
                        // with the partial message attached.
                        input.checkLastTagWas(0)
                    } catch (e: InvalidProtocolBufferException) {
                        e.unfinishedMessage = message
                        throw e
                    }
                    // parsePartialFrom skips the required-field check, so it is made here instead.
                    if (!message.isInitialized()) {
                        val exception = InvalidProtocolBufferException(UninitializedMessageException().message)
                        exception.unfinishedMessage = message
                        throw exception
                    }
                    message as Package
                } else {
                    null
                }
            }
            // actualVersion is assigned before the compatibility test, so it is set whenever
            // result is null.
            return if (result == null) {
                throw UnsupportedOperationException(
                    "Kotlin built-in definition format version is not supported: " +
                            ("expected " + expectedVersion + ", actual " + actualVersion + ". ") +
                            "Please update Kotlin"
                )
            } else {
                BuiltInsPackageFragment(fqName, storageManager, module, result, actualVersion)
            }
        }

        @JvmStatic
        fun getFutureResult(future: Future<*>): Any? {
            // Precondition: the future must already be done, otherwise IllegalStateException.
            check(future.isDone) { String.format("Future was expected to be done: %s", future) }
            return FutureResults.getResult(future)
        }

        @JvmStatic
        fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedExtension<M, T>): T? {
            // An absent extension gives null instead of the extension's default value.
            return if (hasExtension(extension)) {
                getExtension(extension)
            } else {
                null
            }
        }

        // Non-repeated extensions throw IllegalArgumentException. An index at or past the stored
        // count returns null instead of throwing; with 2 stored values, index 2 gives null.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getRepeatedExtension(
            extension: GeneratedExtension<M, MutableList<T>>,
            index: Int
        ): T? {
            verifyContainingType(extension)
            val fieldSet: FieldSet = extensions
            val descriptor: ExtensionDescriptor = extension.descriptor
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields: FieldMap = fieldSet.fields
            val value = fields.get(descriptor)
            val count: Int = if (value == null) 0 else (value as List<*>).size
            return if (index < count) {
                verifyContainingType(extension)
                if (!descriptor.isRepeated) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val repeated = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
                extension.fromFieldSetType((repeated as List<*>)[index]) as T?
            } else {
                null
            }
        }

        @JvmStatic
        fun isFragmentGetContextFixEnabled(context: Context): Boolean {
            TimeFormatter.lookup(
                ApplicationUtils.componentOf(
                    context.applicationContext
                ), ContextFixEntryPoint::class.java
            ) as AppComponent2
            // At most one binding is allowed. With none, the fix counts as enabled; otherwise the
            // bound Boolean decides.
            val flags: FrozenSet = FrozenSet.contextFixFlags
            Checks.checkState(flags.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
            if (flags.isEmpty()) {
                return true
            }
            return (flags.flagIterator() as FrozenIterator).next() as Boolean
        }

        /** Returns {@code true} if the {@link Uri} points to media in MediaStore.  */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.getScheme() && MediaStore.AUTHORITY == uri.getAuthority()
        }

        /** Returns a new list with nulls and NULL_VALUE removed from the given list.  */
        @JvmStatic
        fun filterNonNull(values: ArrayList<*>): ValueList {
            // The remaining values keep their order; an element that is not a Value fails the
            // cast.
            val nonNullValues = ValueList()
            for (item in values) {
                val value = item as Value?
                if (value != null && value !== NullValue.INSTANCE) {
                    nonNullValues.add(value)
                }
            }
            return nonNullValues
        }

        /**
         * Instantiates the named class; an instance that gets created is still rejected,
         * as it is not accepted as a GlideModule.
         */
        @JvmStatic
        fun loadGlideModule(className: String) {
            // A missing class becomes IllegalArgumentException. A class without an accessible
            // no-arg constructor, or whose constructor throws, becomes RuntimeException.
            val clazz: Class<*>
            clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any?
            module = try {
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
            // Reached only after a successful instantiation, so this method never returns
            // normally.
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
    }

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
