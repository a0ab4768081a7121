/*
 * Computes a lowercase hexadecimal SHA-1 digest of a string and compares it against a known hash,
 * ignoring letter case.
 */
package br.cdn.tv.br.stbnative.utils

import java.security.MessageDigest

fun sha1(input: String): String {
    val bytes = input.toByteArray()
    val md = MessageDigest.getInstance("SHA-1")
    val digest = md.digest(bytes)

    fun formatByte(byte: Byte) = "%02x".format(byte)

    return digest.joinToString("") { formatByte(it) }
}

fun verifyHash(input: String, knownHash: String): Boolean {
    return sha1(input).equals(knownHash, ignoreCase = true)
}
