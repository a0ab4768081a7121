package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

/**
 * Only favicon may be null; the domain mapping passes it through unchanged.
 */
@Keep
data class CategoryResponse(
    val id: Double,
    val name: String,
    val rating: Int,
    val favicon: String?,
)
