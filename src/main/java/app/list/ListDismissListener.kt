/*
 * Adapts a one-argument callback to ListDataSource. Every itemClick argument except ids, including
 * the VOD and title, is dropped, and ids is passed on as given.
 */
package app.list

import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.presentation.presenter.ListDataSource

/** A list's click handler that hands [onClick] the clicked item's ids. */
class ListDismissListener(private val onClick: (ids: List<*>) -> Unit) : ListDataSource {
    override fun itemClick(vod: VODFullInfo?, ids: List<*>, title: String?, vodCategory: String?, posterUrl: String?, extras: Map<String, *>?) {
        onClick(ids)
    }
}
