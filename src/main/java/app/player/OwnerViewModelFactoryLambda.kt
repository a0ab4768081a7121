package app.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the owner's default view model factory, falling back to the fragment's. */
class OwnerViewModelFactoryLambda(private val fragment: PlayerFragment, private val lazyOwner: Lazy<ViewModelStoreOwner>) : Function0<Any> {
    /**
     * Reading lazyOwner.value creates the owner on first use. Owners without a default factory
     * fall back to the fragment's.
     */
    override fun invoke(): Any = (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
