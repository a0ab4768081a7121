/*
 * Runs the home screen. onCreate inflates the layout and wires the menu entries to click and focus
 * listeners. It then either shows the no-channels screen or starts the session check, and launches
 * the base-URL observer, the delayed flag task and the update check. The drawer beside the player
 * holds categories and channels. Its state lives in channelListVisible, backCount and the pending
 * flags, which the drawer helpers keep in step with the views.
 */
package br.cdn.tv.br.stbnative.presentation

import android.view.KeyEvent
import br.cdn.tv.br.stbnative.utils.Event
import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.channel.ui.ChannelRestListener
import app.channel.ui.CategoryAdapter
import app.channel.ui.CategoryRestListener
import androidx.core.view.GravityCompat
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import main.ChannelClickAction
import app.channel.ui.ChannelAdapter
import app.player.AuthRenewFragment
import app.player.NoChannelsFragment
import app.player.PlayerFragment
import app.vod.AuthRenewTask
import app.vod.BaseUrlObserver
import app.vod.ChannelsViewModel
import app.vod.DelayedFlagTask
import app.vod.IconTintFocusListener
import app.vod.MenuClickListener
import app.vod.MenuFocusListener
import app.vod.UpdateCheckCoroutine
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Config
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import m.MainBinding

/**
 * The launcher: checks the stored session at start, then hosts the live-TV player, or the
 * renew-session screen, or hands over to the login flow.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), CategoryRestListener, ChannelRestListener {
    @Inject
    lateinit var baseUrlManager: BaseUrlManager
    @Inject
    lateinit var pref: SharedPreferences

    lateinit var binding: MainBinding
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var channelAdapter: ChannelAdapter
    private val channelsViewModel: ChannelsViewModel by viewModels()

    var config: Config? = null
    var categoryName: String = ""
    var currentCategoryName: String = ""
    /**
     * replay = 1 keeps the last list for any collector that subscribes later.
     */
    var categoryFlow: MutableSharedFlow<List<ChannelData>>? = MutableSharedFlow(replay = 1)
    /**
     * Starts empty and holds the channels last passed to updateChannelList.
     */
    var channelsFlow: MutableStateFlow<List<ChannelData>> = MutableStateFlow(emptyList())
    var playerFragment: PlayerFragment? = null
    var retryCount: Int = 0
    var selectedIndex: Int = 0
    var menuPosition: Int = 0
    /**
     * resetMenu sets it back to zero, and navigateBack lowers it by one.
     */
    var backCount: Int = 0
    @JvmField
    var selectedPosition: Int = 0
    @JvmField
    var currentIndex: Int = 0
    var delayElapsed: Boolean = false
    var isPlayer: Boolean = false
    var channelListVisible: Boolean = false
    var isPlayerVisible: Boolean = false
    /**
     * These flags mark that the drawer's lists need redrawing; invoke() clears both and redraws
     * once.
     */
    var categoriesPending: Boolean = false
    var channelsPending: Boolean = false
    @JvmField
    var categoryFocused: Boolean = false
    /**
     * Null until the first updateChannelList, which replaces it with a new flow each time instead
     * of updating it.
     */
    var channelList: MutableStateFlow<List<ChannelData>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any listener is wired, because every later step reads its
        // views.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Hilt injects pref during super.onCreate, so Config can only be built after that call.
        config = Config(this, pref)
        // The main menu: VOD, live TV's categories, the remaining section and the settings.
        binding.homeText.setOnClickListener(MenuClickListener(this, 2))
        binding.settingsText.setOnClickListener(MenuClickListener(this, 1))
        binding.tvText.setOnClickListener(MenuClickListener(this, 0))
        binding.searchText.setOnClickListener(MenuClickListener(this, 3))
        // The home entry's tint listener takes its first relative drawable, the start icon. The
        // other three entries get MenuFocusListener with indexes 3 to 5.
        binding.homeText.onFocusChangeListener = IconTintFocusListener(this, binding.homeText.compoundDrawablesRelative[0], binding)
        binding.tvText.onFocusChangeListener = MenuFocusListener(this, 3)
        binding.settingsText.onFocusChangeListener = MenuFocusListener(this, 4)
        binding.searchText.onFocusChangeListener = MenuFocusListener(this, 5)
        binding.logoutText.setOnClickListener {
            // Logout first closes the drawer and shows the container. It then swaps in
            // AuthRenewFragment with commitNow, which runs at once, so the focus request below
            // finds the new content.
            prepareFragmentContainer()
            supportFragmentManager.beginTransaction().replace(R.id.contentContainer, AuthRenewFragment()).commitNow()
            binding.contentContainer.requestFocus()
        }
        // The VOD entry's visibility is settled before any fragment is shown.
        refreshMenu()
        // A login whose account has no channels lands here with nothing to play.
        if (intent.getBooleanExtra("openNoChannel", false)) replaceFragment(NoChannelsFragment()) else init()
        // All three tasks run in the activity's lifecycle scope and are cancelled when it is
        // destroyed; the update check runs on the IO dispatcher.
        lifecycleScope.launch { BaseUrlObserver(this@MainActivity).run() }
        lifecycleScope.launch { DelayedFlagTask(this@MainActivity).run() }
        lifecycleScope.launch(Dispatchers.IO) { UpdateCheckCoroutine(this@MainActivity).run() }
    }

    /** The start-up session check: renews the stored session, or opens the login flow without one. */
    fun init() {
        // A missing or null token falls back to blank, so it takes the login path just as a
        // whitespace-only token does.
        val rtoken = pref.getString("rtoken", "") ?: ""
        if (rtoken.isBlank()) {
            openLoginFlow()
            return
        }
        // The renewal runs as a coroutine, and onCreate returns without waiting for it.
        lifecycleScope.launch { AuthRenewTask(this@MainActivity, rtoken).run() }
    }

    /** Back from another screen (VOD, settings): live TV starts again, on its last channel. */
    override fun onRestart() {
        super.onRestart()
        // Nothing happens while playerFragment is null. Otherwise the drawer is reset and a new
        // PlayerFragment instance replaces the old one in activityGroup.
        if (playerFragment != null) {
            resetMenu()
            playerFragment = PlayerFragment()
            replaceFragment(playerFragment!!)
        }
    }

    fun getPrefs(): SharedPreferences = pref

    fun preferences(): SharedPreferences = pref

    fun channelsViewModel(): ChannelsViewModel = channelsViewModel

    fun openMain() {
        binding.activityGroup.visibility = View.VISIBLE
    }

    /** The VOD entry shows only when the account has a catalogue (pref vodVisibility). */
    fun refreshMenu() {
        // The entry is hidden when the preference has never been written.
        binding.homeText.visibility = if (pref.getBoolean("vodVisibility", false)) View.VISIBLE else View.GONE
    }

    /** Focus on a menu entry leaves the categories: the channel list gives way. */
    fun onMenuFocused() {
        binding.channelRecycler.visibility = View.GONE
    }

    fun onMenuUnfocused() {
        // The channel list comes back only if it was open before focus moved to the menu.
        binding.channelRecycler.visibility = if (channelListVisible) View.VISIBLE else View.GONE
    }

    fun showSection(position: Int) {
        binding.menuList.scrollToPosition(position)
        binding.menuList.requestFocus()
    }

    /** The remaining section shows over the player, with the drawer closed. */
    fun prepareFragmentContainer() {
        closeDrawer()
        binding.fragmentContainer.visibility = View.VISIBLE
    }

    fun openLoginFlow() {
        startActivity(Intent(this, LoginActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK starts login in a fresh task and empties this one.
            // finish() also ends this instance, so Back cannot return here.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        finish()
    }

    fun replaceFragment(fragment: Fragment) {
        // commit() applies the swap asynchronously, unlike the commitNow used for logout. The
        // fragment goes into activityGroup, not contentContainer.
        supportFragmentManager.beginTransaction().replace(R.id.activityGroup, fragment).commit()
    }

    fun updateTitle() {
        updateTitle(categoryName)
    }

    fun updateTitle(name: String) {
        currentCategoryName = name
    }

    fun startTimers() {
    }

    /** The drawer of categories and channels beside the player. */
    fun isMenuOpen(): Boolean = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * Drawer rows are made focusable again before the drawer opens, because closeDrawer blocks
     * them. Otherwise the requestFocus below could not land on the chosen list.
     */
    fun showMenu(focusChannels: Boolean) {
        (binding.submenu as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        binding.drawerLayout.openDrawer(GravityCompat.START)
        (if (focusChannels) binding.channelRecycler else binding.categoryRecycler).requestFocus()
    }

    /** The menu shows its home: the drawer is open over the player, with no section in front. */
    fun isHomeShown(): Boolean = isMenuOpen() && binding.contentContainer.visibility != View.VISIBLE

    fun hideControls() {
        resetMenu()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Closes at once: the drawer narrows as its channel list hides, which a slide would not follow. */
    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START, false)
        // A closed drawer's rows take no focus: the keys go back to the player.
        (binding.submenu as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding.activityGroup.requestFocus()
    }

    fun resetMenu() {
        // The drawer closes first, and then the list flag and backCount start over for the next
        // opening.
        closeDrawer()
        channelListVisible = false
        backCount = 0
    }

    /** One level back in the drawer: from the channels to the categories. */
    fun navigateBack() {
        // For example, backCount 1 becomes 0 as the channel list hides and focus returns to the
        // categories.
        backCount--
        channelListVisible = false
        binding.channelRecycler.visibility = View.GONE
        binding.categoryRecycler.requestFocus()
    }

    fun hideLoading() {
        binding.playerOverlay.visibility = View.GONE
    }

    fun setChannelListTitle(name: String) {
        currentCategoryName = name
    }

    fun setSelectedCategory(position: Int) {
        binding.categoryRecycler.selectedPosition = position
    }

    fun scrollToCategory(position: Int) {
        binding.categoryRecycler.scrollToPosition(position)
    }

    /** Shows the given channels in the drawer's channel list. */
    fun updateChannelList(name: String, channels: List<ChannelData>) {
        // A new flow is made each time, so collectors of the previous channelList keep the old
        // list. channelsFlow is updated in place, so its collectors see the change.
        channelList = MutableStateFlow(channels)
        channelsFlow.value = channels
        setChannelListTitle(name)
        // The adapter is rebuilt with the current base URL, which is blank while config is null.
        // It also gets the current playerFragment, which may be null.
        channelAdapter = ChannelAdapter(channels, this, config?.get(PropertiesEnum.BASE_URL) ?: "", ChannelClickAction(this, 0))
        channelAdapter.fragment = playerFragment
        binding.channelRecycler.adapter = channelAdapter
    }

    fun showChannels(name: String, channels: List<ChannelData>) {
        // The list is filled first and then shown, so it never appears holding the previous
        // category's rows.
        updateChannelList(name, channels)
        updateVisibility(true)
    }

    fun openCategory(category: Categories, position: Int, channels: List<ChannelData>, fragment: PlayerFragment) {
        selectCategory(category, position, channels, fragment)
        // Does the same as selectCategory and then moves focus into the channel list.
        binding.channelRecycler.requestFocus()
    }

    fun selectCategory(category: Categories, position: Int, channels: List<ChannelData>, fragment: PlayerFragment) {
        // The fragment is stored before the list is rebuilt, so updateChannelList hands it to the
        // new adapter.
        playerFragment = fragment
        // selectedPosition and the recycler's selection take the same position, so later reads
        // match the highlighted row.
        selectedPosition = position
        currentCategoryName = category.name
        setSelectedCategory(position)
        updateChannelList(category.name, channels)
    }

    /** Shows the channel list beside the categories; hiding it hands the screen back to the player. */
    fun updateVisibility(visible: Boolean) {
        channelListVisible = visible
        binding.channelRecycler.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding also closes the drawer, which blocks focus on its rows; showing leaves the drawer
        // as it is.
        if (!visible) closeDrawer()
    }

    fun updateDrawer() {
        // Both lists are fully redrawn, and a list with no adapter is skipped.
        binding.categoryRecycler.adapter?.notifyDataSetChanged()
        binding.channelRecycler.adapter?.notifyDataSetChanged()
    }

    /** Focus has left the categories: they are redrawn with the next refresh (see invoke). */
    fun updateCategoryFocus() {
        if (!categoryFocused) categoriesPending = true
    }

    /** A list has rested on a row for 10 s: the drawer's lists are redrawn. */
    override fun invoke() {
        // Both flags are cleared together, so one redraw covers both lists. For example,
        // categoriesPending true with channelsPending false still redraws both lists.
        if (categoriesPending || channelsPending) {
            categoriesPending = false
            channelsPending = false
            updateDrawer()
        }
    }

    /** The remote's keys reach the player, which subscribes to them on EventBus. */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key-up is posted and then still passed to the default handling, whose result is
        // returned.
        EventBus.getDefault().post(Event(keyCode))
        return super.onKeyUp(keyCode, event)
    }

    fun onUpdateCheckFailed() {
    }
}
