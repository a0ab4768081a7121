/*
 * One callback that switches a loading state on or off.
 */
package search

interface SearchResultListener {
    /** True while there are more matches than the list shows. */
    fun setLoading(value: Boolean)
}
