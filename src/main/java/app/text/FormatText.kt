package app.text

import androidx.core.text.HtmlCompat

/** A synopsis as the server sends it (it may hold simple HTML), ready to show. */
fun String?.formatText(): CharSequence = HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
