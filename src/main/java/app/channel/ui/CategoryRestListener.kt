package app.channel.ui

/** Told, through invoke(), when the category list has rested on a row. */
interface CategoryRestListener : () -> Unit
