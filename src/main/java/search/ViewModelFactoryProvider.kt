/*
 * Supplies the activity's default ViewModel factory each time it is invoked.
 */
package search

import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

class ViewModelFactoryProvider(private val activity: SearchProvidersActivity) :
    () -> Any? {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
