package m

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import br.cdn.tv.br.stbnative.R

/** View binding of R.layout.activity_main. */
class MainBinding(
    val root: DrawerLayout,
    val fragmentContainer: FrameLayout,
    val playerOverlay: View,
    val dimView: View,
    val focusTarget: View,
    val submenu: View,
    val categoryRecycler: VerticalGridView,
    val channelRecycler: RecyclerView
) {
    val drawerLayout: DrawerLayout get() = root
    val drawer: DrawerLayout get() = root

    companion object {
        fun inflate(inflater: LayoutInflater): MainBinding {
            val view = inflater.inflate(R.layout.activity_main, null, false)
            return MainBinding(
                view as DrawerLayout, view.requireViewById(R.id.activityGroup), view.requireViewById(R.id.playerOverlay),
                view.requireViewById(R.id.dimView), view.requireViewById(R.id.focusTarget), view.requireViewById(R.id.submenu),
                view.requireViewById(R.id.categoryRecycler), view.requireViewById(R.id.channelRecycler)
            )
        }
    }
}
