package br.cdn.tv.br.stbnative.presentation.channel.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Categories
 *
 * Entidad de base de datos Room que representa las categorías/grupos de canales.
 */
@Keep
@Entity(tableName = "categories")
data class Categories(
    @PrimaryKey(autoGenerate = false) val id: Double,
    val name: String,
    val rating: Int,
    val favicon:String?,
) : Serializable
