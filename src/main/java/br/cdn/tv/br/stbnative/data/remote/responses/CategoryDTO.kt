/*
 * Groups VodDTO items under a theme and title and can be sent on by Java serialization or as JSON.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.Serializable

@Keep
data class CategoryDTO(
    val theme: String,
    val title: String,
    val vods: List<VodDTO>
): Serializable {
    fun toJson(): String {
        // Builds a new Jackson mapper on each call.
        return jacksonObjectMapper().writeValueAsString(this)
    }
}
