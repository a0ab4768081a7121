/*
 * Describes one channel as read from JSON through Gson and stored by Room in the channels table,
 * keyed by the supplied id rather than a generated one.
 */
package br.cdn.tv.br.stbnative.presentation.channel.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only hls and dash are nullable. Serializable lets instances be written with Java serialization.
 */
@Keep
@Entity(tableName = "channels")
data class ChannelData(
    @SerializedName("aonly")
    val aonly: Boolean,
    @SerializedName("categories")
    val categories: List<Long>,
    @SerializedName("guide")
    val guide: String,
    @SerializedName("hls")
    val hls: String?,
    @SerializedName("dash")
    val dash: String?,
    @PrimaryKey(autoGenerate = false)
    @SerializedName("id")
    val id: Int,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: Long,
    @SerializedName("poster")
    val poster: String,
    @SerializedName("rating")
    val rating: Int,
): Serializable
