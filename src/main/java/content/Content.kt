/*
 * Short names for a one-item function type and ListDataSource. This ContentLoader is a plain
 * function, not the presenter interface.
 */
package content

typealias ContentLoader = (Any?) -> Any?
typealias ListDataSource = br.cdn.tv.br.stbnative.presentation.presenter.ListDataSource
