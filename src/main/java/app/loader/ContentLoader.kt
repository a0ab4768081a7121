/*
 * The same function type as app.core's ContentLoader, named in this package.
 */
package app.loader

typealias ContentLoader = (Any?) -> Any?
