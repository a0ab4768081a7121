/*
 * Stores and loads ChannelData rows in the channels table through Room. Writes go through one
 * insert adapter whose bind step puts each field at a fixed placeholder position, turning the
 * boolean into 1 or 0 and the category list into text via Converters. Reads reverse those steps
 * column by column. Insert and delete are suspending calls run inside a write transaction, while
 * the full read is a blocking read-only call that returns channels sorted by number.
 */
package br.cdn.tv.br.stbnative.data.database.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import br.cdn.tv.br.stbnative.data.converters.Converters
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
public class ChannelDao_Impl(
  __db: RoomDatabase,
) : ChannelDao {
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by the write and read paths, so categories are encoded and
   * decoded by the same pair of methods.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfChannelData: EntityInsertAdapter<ChannelData>
  init {
    this.__db = __db
    this.__insertAdapterOfChannelData = object : EntityInsertAdapter<ChannelData>() {
      // With OR REPLACE, a row that conflicts with an existing one on a unique key is overwritten
      // instead of raising an error, so saving a channel again updates it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `channels` (`aonly`,`categories`,`guide`,`hls`,`dash`,`id`,`logo`,`name`,`number`,`poster`,`rating`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Positions are 1-based and must follow the column order in the query: id goes to 6 and
      // rating to 11, so reordering the columns there requires renumbering here.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelData) {
        val _tmp: Int = if (entity.aonly) 1 else 0
        statement.bindLong(1, _tmp.toLong())
        val _tmp_1: String = __converters.fromListLong(entity.categories)
        statement.bindText(2, _tmp_1)
        statement.bindText(3, entity.guide)
        val _tmpHls: String? = entity.hls
        // Only hls and dash are nullable, so only they need an explicit NULL bind; the other text
        // fields are bound directly.
        if (_tmpHls == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpHls)
        }
        val _tmpDash: String? = entity.dash
        if (_tmpDash == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDash)
        }
        // id and rating are Ints widened to Long for binding and narrowed back with toInt() on
        // read.
        statement.bindLong(6, entity.id.toLong())
        statement.bindText(7, entity.logo)
        statement.bindText(8, entity.name)
        statement.bindLong(9, entity.number)
        statement.bindText(10, entity.poster)
        statement.bindLong(11, entity.rating.toLong())
      }
    }
  }

  /**
   * The false and true arguments mark this as a write that runs inside a transaction.
   */
  public override suspend fun insertChannel(canal: ChannelData): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfChannelData.insert(_connection, canal)
  }

  /**
   * The whole list is inserted within one transaction, so a failure partway leaves none of this
   * batch committed.
   */
  public override suspend fun saveAllChannels(list: List<ChannelData>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfChannelData.insert(_connection, list)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM channels"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getAllChannels(): List<ChannelData> {
    val _sql: String = "SELECT * FROM channels ORDER BY number ASC"
    // Read-only, without a transaction, and blocking, so the calling thread waits; Room rejects
    // such calls on the main thread unless main-thread queries are allowed.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfAonly: Int = getColumnIndexOrThrow(_stmt, "aonly")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfGuide: Int = getColumnIndexOrThrow(_stmt, "guide")
        val _columnIndexOfHls: Int = getColumnIndexOrThrow(_stmt, "hls")
        val _columnIndexOfDash: Int = getColumnIndexOrThrow(_stmt, "dash")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLogo: Int = getColumnIndexOrThrow(_stmt, "logo")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfPoster: Int = getColumnIndexOrThrow(_stmt, "poster")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _result: MutableList<ChannelData> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelData
          val _tmpAonly: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAonly).toInt()
          // Any nonzero value reads as true, so the 1 written for true comes back as true and 0 as
          // false.
          _tmpAonly = _tmp != 0
          val _tmpCategories: List<Long>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfCategories)
          _tmpCategories = __converters.toListLong(_tmp_1)
          val _tmpGuide: String
          _tmpGuide = _stmt.getText(_columnIndexOfGuide)
          val _tmpHls: String?
          if (_stmt.isNull(_columnIndexOfHls)) {
            _tmpHls = null
          } else {
            _tmpHls = _stmt.getText(_columnIndexOfHls)
          }
          val _tmpDash: String?
          if (_stmt.isNull(_columnIndexOfDash)) {
            _tmpDash = null
          } else {
            _tmpDash = _stmt.getText(_columnIndexOfDash)
          }
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpLogo: String
          _tmpLogo = _stmt.getText(_columnIndexOfLogo)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNumber: Long
          _tmpNumber = _stmt.getLong(_columnIndexOfNumber)
          val _tmpPoster: String
          _tmpPoster = _stmt.getText(_columnIndexOfPoster)
          val _tmpRating: Int
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          _item =
              ChannelData(_tmpAonly,_tmpCategories,_tmpGuide,_tmpHls,_tmpDash,_tmpId,_tmpLogo,_tmpName,_tmpNumber,_tmpPoster,_tmpRating)
          _result.add(_item)
        }
        // With no rows this is an empty list, never null.
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty, so Room passes this DAO no converter instances; it builds its own Converters above.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
