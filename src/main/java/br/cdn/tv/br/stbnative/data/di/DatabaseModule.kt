/*
 * Creates the Room database stored as app_database and hands out its two DAOs.
 */
package br.cdn.tv.br.stbnative.data.di

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Room
import br.cdn.tv.br.stbnative.data.database.AppDatabase
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao

/**
 * Módulo que fornece o banco de dados Room e seus DAOs.
 */
@StabilityInferred(parameters = 1)
object DatabaseModule {
    fun provideDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "app_database"
        )
            .fallbackToDestructiveMigrationFrom(*IntArray(0) { 1 })
            .build()
    }

    /**
     * DAOs are taken from the database instance passed in, so they share that instance's
     * connections.
     */
    fun provideChannelDao(database: AppDatabase): ChannelDao {
        return database.channelDao()
    }

    fun provideCategoriesDao(database: AppDatabase): CategoriesDao{
        return database.categoriesDao()
    }
}
