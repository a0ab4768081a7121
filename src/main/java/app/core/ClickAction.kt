/*
 * Names a function type with no arguments that returns any value, possibly null.
 */
package app.core

typealias ClickAction = () -> Any?
