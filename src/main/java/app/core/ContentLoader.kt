/*
 * Names a function type with one nullable argument and a nullable result.
 */
package app.core

typealias ContentLoader = (Any?) -> Any?
