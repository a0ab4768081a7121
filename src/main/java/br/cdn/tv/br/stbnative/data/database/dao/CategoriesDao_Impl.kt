/*
 * Implements the categories DAO on Room's connection API. Saves go through one insert adapter that
 * binds each entity to a prepared INSERT OR REPLACE. Reads step through a prepared SELECT and
 * build Categories objects, and deletes run one statement. Every method runs through
 * performSuspending on the owning database, with the read marked read-only and the writes wrapped
 * in a transaction.
 */
package br.cdn.tv.br.stbnative.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import kotlin.reflect.KClass

/**
 * Room DAO for the categories table, in the form of ChannelDao_Impl.
 */
public class CategoriesDao_Impl(
  __db: RoomDatabase,
) : CategoriesDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfCategories: EntityInsertAdapter<Categories> =
      object : EntityInsertAdapter<Categories>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `categories` (`id`,`name`,`rating`,`favicon`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Categories) {
      // Columns bind by their 1-based position in createQuery's order: id, name, rating, favicon.
      statement.bindDouble(1, entity.id)
      statement.bindText(2, entity.name)
      // rating is stored as a 64-bit integer and narrowed back with toInt() when read.
      statement.bindLong(3, entity.rating.toLong())
      val _tmpFavicon: String? = entity.favicon
      // favicon is the only nullable column, so a null value is bound with bindNull instead of as
      // text.
      if (_tmpFavicon == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpFavicon)
      }
    }
  }

  public override suspend fun saveAllCategories(list: List<Categories>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategories.insert(_connection, list)
  }

  public override suspend fun getAllCategories(): List<Categories> {
    val _sql: String = "SELECT * FROM categories"
    // Column indexes are looked up by name, so the column order of SELECT * does not matter;
    // getColumnIndexOrThrow throws if a column is missing.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfFavicon: Int = getColumnIndexOrThrow(_stmt, "favicon")
        val _result: MutableList<Categories> = mutableListOf()
        // Each step() moves to the next row, so an empty table gives an empty list, never null.
        while (_stmt.step()) {
          val _tmpFavicon: String? =
              if (_stmt.isNull(_columnIndexOfFavicon)) null else _stmt.getText(_columnIndexOfFavicon)
          _result.add(Categories(_stmt.getDouble(_columnIndexOfId), _stmt.getText(_columnIndexOfName),
              _stmt.getLong(_columnIndexOfRating).toInt(), _tmpFavicon))
        }
        _result
      }
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM categories"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
