package app.sequence

/**
 * Function reference to [Sequence.iterator].
 */
object SequenceIteratorRef : (Any?) -> Any? {
    /**
     * Each call starts a new pass, and some sequences allow only one.
     */
    override fun invoke(p1: Any?): Any? = (p1 as Sequence<*>).iterator()
}
