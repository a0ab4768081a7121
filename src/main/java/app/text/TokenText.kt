package app.text

/** A stored token that holds nothing but white space counts as absent. */
fun String.isBlankToken(): Boolean = isBlank()
