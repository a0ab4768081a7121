/*
 * Another name for dialog.ErrorDialog, used from the player package.
 */
package app.player

typealias PlayerDialog = dialog.ErrorDialog
