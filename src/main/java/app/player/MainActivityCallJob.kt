package app.player

// Refreshes the main activity's menu; run on the main dispatcher.
suspend fun MainActivityCallJob(fragment: PlayerFragment) {
    // This touches UI, so callers switch to Dispatchers.Main first, as VodVisibilityJob does.
    fragment.mainActivity.refreshMenu()
}
