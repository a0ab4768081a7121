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

/** Reads [sequence]'s elements through its transformer, one by one. */
class TransformingIterator(sequence: TransformingSequence) : Iterator<Any?> {
    private val source = sequence.sequence.iterator()
    private val transformer = sequence.transformer
    override fun hasNext() = source.hasNext()
    override fun next() = transformer(source.next())
}
