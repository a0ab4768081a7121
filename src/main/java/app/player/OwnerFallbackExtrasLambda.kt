package app.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the owner's default creation extras, or empty extras. */
class OwnerFallbackExtrasLambda(private val lazyOwner: Lazy<ViewModelStoreOwner>) : Function0<Any> {
    /**
     * Owners without defaults get CreationExtras.Empty, so callers never receive null extras.
     */
    override fun invoke(): Any = (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
