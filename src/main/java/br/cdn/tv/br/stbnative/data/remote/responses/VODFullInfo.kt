/*
 * Holds a title's details, every field nullable, with seasons nested as maps of further
 * VODFullInfo values.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

@Keep
data class VODFullInfo(
    val ageRating: String?,
    val available: String?,
    val originalTitle: String?,
    val portugueseTitle: String?,
    val commercial_charge: String?,
    val seasons: Map<String, Map<String, VODFullInfo>>?,
    val id: Int?,
    val idMultimedia: Any?,
    val metadata: Metadata?,
    val multimedia: Multimedia?,
    val name: String?,
    val playlist: String?,
    val selling: Boolean?,
    val size: Int?,
    val synopsis: String?,
    val synopsisSummary: String?,
    val year: String?,
    val video_duration: String?,
    val watching_time: String?,
) : java.io.Serializable {

    /**
     * Counts the outer seasons entries and gives 0 when seasons is null, so keys "1" and "2" give
     * 2 whatever their inner maps hold.
     */
    val seasonsCount: Int
        get() = seasons?.size
            ?: 0

}
