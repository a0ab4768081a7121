/*
 * Callback that reports a clicked item with its ids, title, category, poster address and extras,
 * any of the nullable ones possibly absent.
 */
package br.cdn.tv.br.stbnative.presentation.presenter

import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo

/** Told which item of a list was clicked. */
interface ListDataSource {
    fun itemClick(
        vod: VODFullInfo?,
        ids: List<*>,
        title: String?,
        vodCategory: String?,
        posterUrl: String?,
        extras: Map<String, *>?
    )
}
