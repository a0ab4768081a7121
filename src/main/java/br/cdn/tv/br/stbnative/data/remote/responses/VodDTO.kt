/*
 * Carries one remote entry as plain values, marked @Keep against code shrinking; title and
 * duration each appear under camelCase and snake_case names.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

@Keep
data class VodDTO(
    val episodeNumber: String,
    val idMultimedia: Int,
    val multimediaTitle: String,
    val name: String,
    val portugueseTitle: String,
    val portuguese_title: String,
    val seasonNumber: String,
    val selling: Boolean,
    val time: String,
    val videoDuration: String,
    val video_duration: String,
)
