package app.sequence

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
            2 -> (source as Array<Any?>).iterator()
            3 -> (source as IntArray).iterator()
            4 -> (source as LongArray).iterator()
            5 -> (source as FloatArray).iterator()
            6 -> (source as DoubleArray).iterator()
            else -> IteratorWrapper((source as () -> Any?).invoke() as Iterator<*>)
        }
}

/** The supplier's iterator, seen as an iterator of any values. */
class IteratorWrapper(private val iterator: Iterator<*>) : Iterator<Any?> by iterator
