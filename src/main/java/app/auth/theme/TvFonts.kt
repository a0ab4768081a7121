/*
 * Gives theme.TvFonts a name in this package and adds nothing to it.
 */
package app.auth.theme

typealias TvFonts = theme.TvFonts
