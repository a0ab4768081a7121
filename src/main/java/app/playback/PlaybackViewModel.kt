/*
 * Another name for app.player.ChannelViewModel.
 */
package app.playback

typealias PlaybackViewModel = app.player.ChannelViewModel
