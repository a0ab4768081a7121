/*
 * Room DAO for channels. The single and bulk saves overwrite rows with the same id, and deleteAll
 * removes every row. getAllChannels is a non-suspending read ordered by channel number, lowest
 * first.
 */
package br.cdn.tv.br.stbnative.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

@Dao
interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(canal: ChannelData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllChannels(list: List<ChannelData>)

    @Query("DELETE FROM channels")
    suspend fun deleteAll()

    @Query("SELECT * FROM channels ORDER BY number ASC")
    fun getAllChannels(): List<ChannelData>
}
