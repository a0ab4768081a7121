/*
 * Returns the activity's ViewModel store for kind 0 or 2 and its default creation extras for any
 * other kind, typed as Any so callers must cast.
 */
package app.vod

import br.cdn.tv.br.stbnative.presentation.MainActivity

class ViewModelStoreProvider(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
