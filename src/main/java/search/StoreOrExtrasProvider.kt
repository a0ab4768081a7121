/*
 * Supplies the activity's ViewModelStore when kind is 0 and its default ViewModel creation extras
 * for any other kind.
 */
package search

import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

class StoreOrExtrasProvider(
    private val activity: SearchProvidersActivity,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
