package br.cdn.tv.br.stbnative.data.database

/** Empties every table, as leaving the profile does. */
class DatabaseCleaner(private val database: AppDatabase) {
    fun clearAll() {
        database.clearAllTables()
    }
}
