/*
 * Implements the database that Room opens. The open delegate creates both tables, records the
 * identity hash and validates the schema, and the DAOs are made through AppDatabaseAccessor the
 * first time channelDao() or categoriesDao() is read. Clearing, invalidation and validation all
 * name the same two tables. A change to the table set must therefore be made in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables alike.
 */
package br.cdn.tv.br.stbnative.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao_Impl
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao_Impl
import kotlin.reflect.KClass

/**
 * Room's implementation of AppDatabase: the two tables and their DAOs, built on first use through
 * AppDatabaseAccessor.
 */
@Suppress("UNCHECKED_CAST")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The indexes 0 and 1 select the DAO that AppDatabaseAccessor builds. lazy, in its default
   * synchronized mode, makes that happen once, on the first read.
   */
  private val _channelDao: Lazy<ChannelDao> = lazy(AppDatabaseAccessor(this, 0) as () -> ChannelDao)

  private val _categoriesDao: Lazy<CategoriesDao> =
      lazy(AppDatabaseAccessor(this, 1) as () -> CategoriesDao)

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 uses the same hash as both the identity hash and the legacy hash. On open, Room
    // compares it with the hash kept in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // categories holds the JSON text written by Converters. hls and dash are the only nullable
        // columns. id is the primary key, so a REPLACE insert with an existing id overwrites that
        // row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`aonly` INTEGER NOT NULL, `categories` TEXT NOT NULL, `guide` TEXT NOT NULL, `hls` TEXT, `dash` TEXT, `id` INTEGER NOT NULL, `logo` TEXT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER NOT NULL, `poster` TEXT NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This id is REAL, matching the Double that CategoriesDao_Impl binds and reads back.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` REAL NOT NULL, `name` TEXT NOT NULL, `rating` INTEGER NOT NULL, `favicon` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE under a fixed id keeps a single hash row, even if tables are created
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `channels`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks the invalidation tracker to the opened connection so that writes to the tracked
        // tables are reported.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // A missing table reads back with no columns, so the result fails with that table's name.
        // For example, without the categories table the message is "categories missing".
        for (table in listOf("channels", "categories")) {
          if (read(connection, table).columns.isEmpty()) {
            return RoomOpenDelegate.ValidationResult(false, "$table missing")
          }
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The empty maps mean there are no shadow tables and no views; only the two named tables are
   * tracked.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "channels", "categories")

  public override fun clearAllTables() {
    // The flag says there are no foreign keys to handle, and both tables are emptied in one call.
    super.performClear(false, "channels", "categories")
  }

  /**
   * CategoriesDao_Impl's list is empty. Room checks each DAO's list against the converters
   * supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(
      ChannelDao::class to ChannelDao_Impl.requiredConverters,
      CategoriesDao::class to CategoriesDao_Impl.requiredConverters)

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  public override fun channelDao(): ChannelDao = _channelDao.value

  public override fun categoriesDao(): CategoriesDao = _categoriesDao.value

  public companion object {
    private const val IDENTITY_HASH: String = "5c1d0e6b2f3a4c8d9e0f1a2b3c4d5e6f"

    /**
     * Each call builds a new DAO bound to the given database instance.
     */
    @JvmStatic
    public fun channelDaoImpl(database: AppDatabase_Impl): ChannelDao = ChannelDao_Impl(database)

    @JvmStatic
    public fun categoriesDaoImpl(database: AppDatabase_Impl): CategoriesDao = CategoriesDao_Impl(database)
  }
}
