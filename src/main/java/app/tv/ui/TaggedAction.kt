package app.tv.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextInputService
import androidx.sqlite.SQLiteConnection
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao_Impl
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao_Impl
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

// Auto-generated switch-case dispatcher for lambdas
internal class TaggedAction(
    private val tag: Int,
    private val f1: Any?,
    private val f2: Any?
) : Function1<Any?, Any?> {
    /**
     * The meaning of f1, f2 and p1 depends on tag. A mismatched type throws ClassCastException
     * when cast. Only tag 0 tolerates null fields.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            // Tags 1 to 3 and the fallback run their DAO call on the SQLiteConnection in p1 and
            // return its result.
            3 -> {
                return ChannelDao_Impl.runSaveAllChannels(f1 as ChannelDao_Impl, f2 as List<ChannelData>, p1 as SQLiteConnection)
            }

            2 -> {
                return CategoriesDao_Impl.saveAllCategoriesOn(f1 as CategoriesDao_Impl, f2 as List<Categories>, p1 as SQLiteConnection)
            }

            1 -> {
                return CategoriesDao_Impl.insertCategoryOn(f1 as CategoriesDao_Impl, f2 as Categories, p1 as SQLiteConnection)
            }

            // p1 is ignored here, and both fields may be null.
            0 -> {
                (f1 as SoftwareKeyboardController?)?.hide()
                (f2 as TextInputService?)?.hideSoftwareKeyboard()
                return Unit
            }

            else -> {
                // Every tag not listed above, including negatives, runs the single channel insert.
                return ChannelDao_Impl.runInsertChannel(f1 as ChannelDao_Impl, f2 as ChannelData, p1 as SQLiteConnection)
            }
        }
    }
}
