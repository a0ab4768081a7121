/*
 * Holds the main layout's views. inflate looks each one up by id, and the remaining properties are
 * extra names for the same views. requireViewById throws IllegalArgumentException when an id is
 * missing, so a layout that lacks one fails at inflation rather than on first use.
 */
package m

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import br.cdn.tv.br.stbnative.R

/** View binding of R.layout.activity_main. */
class MainBinding(
    val root: DrawerLayout,
    val activityGroup: FrameLayout,
    val fragmentContainer: FrameLayout,
    val playerOverlay: View,
    val dimView: View,
    val submenu: View,
    val menuContainer: View,
    val homeText: TextView,
    val tvText: TextView,
    val searchText: TextView,
    val settingsText: TextView,
    val logoutText: TextView,
    val categoryRecycler: VerticalGridView,
    val channelRecycler: RecyclerView
) {
    /**
     * drawerLayout and drawer both return root.
     */
    val drawerLayout: DrawerLayout get() = root
    val drawer: DrawerLayout get() = root
    /** The menu's first entry: focus there means the menu is at its root. */
    val focusTarget: View get() = tvText
    /** The section that the menu's remaining entry shows over the player. */
    val contentContainer: View get() = fragmentContainer
    /** The drawer's lists: categories, then the channels of one. */
    val menuList: RecyclerView get() = categoryRecycler
    /**
     * Stored once as a field that Java reads directly without a getter, whereas the other aliases
     * are getters, and all of them name categoryRecycler.
     */
    @JvmField val contentView: VerticalGridView = categoryRecycler
    val contentList: RecyclerView get() = channelRecycler

    companion object {
        fun inflate(inflater: LayoutInflater): MainBinding {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied until the caller attaches the view.
            val view = inflater.inflate(R.layout.activity_main, null, false)
            // Arguments follow the constructor's order, and the third, passed as
            // fragmentContainer, is the view with id contentContainer.
            return MainBinding(
                view as DrawerLayout, view.requireViewById(R.id.activityGroup), view.requireViewById(R.id.contentContainer),
                view.requireViewById(R.id.playerOverlay), view.requireViewById(R.id.dimView),
                view.requireViewById(R.id.submenu), view.requireViewById(R.id.menuContainer), view.requireViewById(R.id.homeText),
                view.requireViewById(R.id.tvText), view.requireViewById(R.id.searchText), view.requireViewById(R.id.settingsText), view.requireViewById(R.id.logoutText),
                view.requireViewById(R.id.categoryRecycler), view.requireViewById(R.id.channelRecycler)
            )
        }
    }
}
