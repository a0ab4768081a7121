/*
 * Room DAO for categories, with all methods suspending: a bulk save that replaces rows with the
 * same id, a read of every row and a delete of all rows.
 */
package br.cdn.tv.br.stbnative.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories

@Dao
interface CategoriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCategories(list: List<Categories>)

    @Query("SELECT * FROM categories")
    suspend fun getAllCategories(): List<Categories>

    @Query("DELETE FROM categories")
    suspend fun deleteAll()
}
