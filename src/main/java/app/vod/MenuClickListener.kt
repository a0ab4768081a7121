/*
 * Handles clicks on main-screen menu entries, using the action code given at construction. Code 0
 * reopens the menu list and restores focus, codes 1 and 2 start the profile and VOD screens, and
 * any other code swaps a placeholder fragment into the fragment container.
 */
package app.vod

import android.content.Intent
import android.os.Build
import android.view.View
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity
import fragments.PlaceholderFragment

class MenuClickListener(private val activity: MainActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 ->{
                activity.binding.menuContainer.visibility = View.VISIBLE
                activity.binding.contentList.visibility = View.GONE
                activity.binding.contentContainer.visibility = View.GONE
                // Focus moves to the list before scrolling. The posted runnables run later on the
                // UI thread, after the scrolls have been requested, so the target item can be laid
                // out by then. MenuFocusRunnable action 4 focuses the item at selectedPosition.
                activity.binding.menuList.requestFocus()
                activity.binding.menuList.scrollToPosition(activity.menuPosition)
                activity.binding.menuList.post(MainFocusRunnable(activity.binding, activity, 2))
                activity.binding.menuList.scrollToPosition(activity.selectedPosition)
                activity.binding.menuList.post(
                    MenuFocusRunnable(activity, 4)
                )
            }
            1 -> {
                activity.startActivity(Intent(activity, ProfileActivity::class.java))
            }
            2 ->{
                activity.startActivity(Intent(activity, VodActivity::class.java))
            }
            else -> {
                activity.prepareFragmentContainer()
                // Below API 26 only prepareFragmentContainer runs, and no fragment is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(activity.binding.fragmentContainer.id, PlaceholderFragment())
                        .commit()
                }
            }
        }
    }
}
