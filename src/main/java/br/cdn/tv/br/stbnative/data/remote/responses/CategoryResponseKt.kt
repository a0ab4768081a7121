@file:JvmName("CategoryResponseKt")

package br.cdn.tv.br.stbnative.data.remote.responses

import br.cdn.tv.br.stbnative.presentation.channel.data.Categories

/**
 * Field-for-field copy; the Double id is passed on without conversion.
 */
fun CategoryResponse.toDomain(): Categories = Categories(
    id = id,
    name = name,
    rating = rating,
    favicon = favicon
)
