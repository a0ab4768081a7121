/*
 * Describes one title's metadata, such as ratings, languages, genres, season and synopsis, and can
 * be passed whole through Java serialization.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

/**
 * Only the two synopsis fields may be null; the rest, apart from id, genres and
 * portugueseTitleEpisode, are strings.
 */
@Keep
data class Metadata(
    val ageRating: String,
    val audio: String,
    val boxOffice: String,
    val category: String,
    val episodeNumber: String,
    val id: Int,
    val originalLanguage: String,
    val genres: List<Genre>,
    val originalTitle: String,
    val portugueseTitle: String,
    val portugueseTitleEpisode: Any,
    val season: String,
    val synopsis: String?,
    val synopsisSummary: String?,
    val year: String
) : java.io.Serializable
