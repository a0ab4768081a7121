package app.sequence

/**
 * Function reference to [Iterable.iterator].
 */
object IterableIteratorRef : (Any?) -> Any? {
    /**
     * Throws ClassCastException when the argument is not an Iterable.
     */
    override fun invoke(p1: Any?): Any? = (p1 as Iterable<*>).iterator()
}
