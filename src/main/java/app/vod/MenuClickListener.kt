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
        val a = activity
        when(action){
            // Shows the menu and hides both content views before focus is restored.
            0 ->{
                a.binding.menuContainer.visibility = View.VISIBLE
                a.binding.contentList.visibility = View.GONE
                a.binding.contentContainer.visibility = View.GONE
                a.binding.menuList.requestFocus()
                a.binding.menuList.scrollToPosition(a.menuPosition)
                // Both runnables run later in post order, so focus ends on selectedPosition if
                // that row is laid out by then.
                a.binding.menuList.post(MainFocusRunnable(a.binding, a, 2))
                a.binding.menuList.scrollToPosition(a.selectedPosition)
                a.binding.menuList.post(
                    MenuFocusRunnable(a, 4)
                )
            }
            1 -> {
                a.startActivity(Intent(a, ProfileActivity::class.java))
            }
            2 ->{
                a.startActivity(Intent(a, VodActivity::class.java))
            }
            else -> {
                a.prepareFragmentContainer()
                // Below Android O the container is prepared but no fragment is placed in it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    a.supportFragmentManager
                        .beginTransaction()
                        .replace(a.binding.fragmentContainer.id, PlaceholderFragment())
                        .commit()
                }
            }
        }
    }
}
