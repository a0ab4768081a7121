package app.sequence

/**
 * Sequence whose elements are those of [sequence] passed through [transformer].
 */
class TransformingSequence(
    val sequence: Sequence<*>,
    val transformer: (Any?) -> Any?,
) : Sequence<Any?> {
    /**
     * Each call builds a new iterator that reads the sequence and transformer through this object.
     */
    override fun iterator(): Iterator<Any?> = TransformingIterator(this)
}
