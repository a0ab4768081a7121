/*
 * A list's callback contract, which is itself a one-item function.
 */
package br.cdn.tv.br.stbnative.presentation.presenter

/**
 * What a list does with its items: invoked with the item that is selected, and asked for more
 * when its end is reached.
 */
interface ContentLoader : (Any?) -> Any? {
    fun loadMoreContent(page: Int)

    /**
     * Ignores the selected item and returns Unit, so implementers need only loadMoreContent.
     */
    override fun invoke(p1: Any?): Any? = Unit
}
