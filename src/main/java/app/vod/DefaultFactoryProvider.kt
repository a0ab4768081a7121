/*
 * Supplies the activity's default ViewModel factory as a no-argument function, reading it again on
 * each call.
 */
package app.vod

import androidx.lifecycle.ViewModelProvider
import br.cdn.tv.br.stbnative.presentation.MainActivity

class DefaultFactoryProvider(private val activity: MainActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
