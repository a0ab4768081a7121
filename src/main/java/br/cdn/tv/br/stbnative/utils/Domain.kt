package br.cdn.tv.br.stbnative.utils

/**
 * The host (with its port, when it names one) of a provider's address, given with or without a
 * scheme; null when there is none.
 */
fun extractDomain(url: String): String? =
    url.trim().substringAfter("://").substringBefore('/').substringBefore('?').ifEmpty { null }

/** A host name of two or more dot-separated labels, with an optional port. */
fun isValidDomain(domain: String?): Boolean =
    domain != null && Regex("^[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(:\\d+)?$").matches(domain)
