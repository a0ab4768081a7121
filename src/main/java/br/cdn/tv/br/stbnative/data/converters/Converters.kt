/*
 * Converts a list of longs to its JSON text and back for a single text column. JSON null reads
 * back as an empty list instead of null.
 */
package br.cdn.tv.br.stbnative.data.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A channel's category ids kept in one text column, as a JSON array. */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromListLong(list: List<Long>): String = gson.toJson(list)

    @TypeConverter
    fun toListLong(value: String): List<Long> =
        gson.fromJson(value, object : TypeToken<List<Long>>() {}.type) ?: emptyList()
}
