package app.sequence

import androidx.room.RoomRawQuery
import androidx.room.TransactorKt
import androidx.room.TriggerBasedInvalidationTracker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao_Impl
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao_Impl

/**
 * Capture-free one-argument function whose behaviour is selected by [kind].
 */
class ValueMapper(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 1 returns its argument and kind 2 tests it for null. Every kind above 7 or below 0 runs
     * ChannelDao_Impl.runDeleteAll.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (p1 as Sequence<*>).iterator()
            1 -> p1
            2 -> (p1 == null)
            3 -> RoomRawQuery.a(p1 as SQLiteStatement)
            4 -> TransactorKt.a(p1 as SQLiteStatement)
            5 -> TriggerBasedInvalidationTracker.c(p1 as SQLiteStatement)
            6 -> CategoriesDao_Impl.deleteAllOn(p1 as SQLiteConnection)
            7 -> CategoriesDao_Impl.queryAllCategories(p1 as SQLiteConnection)
            else -> ChannelDao_Impl.runDeleteAll(p1 as SQLiteConnection)
        }
}
