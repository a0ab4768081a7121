package app.sequence

import W3.h_2
import Y3.y_2

/**
 * Iterable view over [source]; [kind] tells how the source is iterated.
 */
class IterableAdapter(
    val source: Any?,
    val kind: Int,
) : Iterable<Any?> {
    /**
     * Every call reads the source again. The default kind calls the supplier each time, so
     * repeated passes depend on what it returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> (source as Sequence<Any?>).iterator()
            1 -> h_2(source as y_2)
            2 -> (source as Array<Any?>).iterator()
            3 -> (source as IntArray).iterator()
            4 -> (source as LongArray).iterator()
            5 -> (source as FloatArray).iterator()
            6 -> (source as DoubleArray).iterator()
            else -> IteratorWrapper((source as () -> Any?).invoke() as Iterator<*>)
        }
}
