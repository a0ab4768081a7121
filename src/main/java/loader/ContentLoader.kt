/*
 * Here ContentLoader is a suspending producer with no arguments, unlike the presenter interface.
 */
package loader

typealias ContentLoader = suspend () -> Any
