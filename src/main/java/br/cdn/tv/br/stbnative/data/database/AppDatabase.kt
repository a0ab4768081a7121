/*
 * Declares the Room database over the channel and category entities, with the list converter
 * installed, and exposes one DAO per table. Room supplies the concrete subclass that builds them.
 */
package br.cdn.tv.br.stbnative.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import br.cdn.tv.br.stbnative.data.converters.Converters
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

@Database(entities = [ChannelData::class, Categories::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao

    abstract fun categoriesDao(): CategoriesDao
}
