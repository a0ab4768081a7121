package br.cdn.tv.br.stbnative.utils

import java.net.URI

/**
 * The host (with its port, when it names one) of a provider's address, given with or without a
 * scheme; null when there is none.
 */
fun extractDomain(url: String): String? {
    val address = url.trim()
    return try {
        val uri = URI(if (address.contains("://")) address else "https://$address")
        uri.host?.let { if (uri.port > 0) "$it:${uri.port}" else it }
    } catch (e: Exception) {
        null
    }
}

/** A host name of two or more dot-separated labels, with an optional port. */
fun isValidDomain(domain: String?): Boolean =
    domain != null && Regex("^[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(:\\d+)?$").matches(domain)
