package br.cdn.tv.br.stbnative.utils

import java.net.URI

/** The host of a provider's address, given with or without a scheme; null when there is none. */
fun extractDomain(url: String): String? {
    val address = url.trim()
    return try {
        URI(if (address.contains("://")) address else "https://$address").host
    } catch (e: Exception) {
        null
    }
}

/** A host name of two or more dot-separated labels. */
fun isValidDomain(domain: String?): Boolean =
    domain != null && Regex("^[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$").matches(domain)
