/*
 * Holds a category with a numeric id, a rating and an optional favicon, and turns it into the
 * domain Categories type.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories

@Keep
data class CategoryResponse(
    val id: Double,
    val name: String,
    val rating: Int,
    val favicon: String?,
)

/**
 * Copies each field unchanged, so a null favicon stays null.
 */
fun CategoryResponse.toDomain(): Categories = Categories(
    id = id,
    name = name,
    rating = rating,
    favicon = favicon
)
