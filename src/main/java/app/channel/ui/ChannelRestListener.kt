package app.channel.ui

/** Told, through invoke(), when the channel list has rested on a row. */
interface ChannelRestListener : () -> Unit
