/*
 * Returns the lazily resolved owner's view model store. Every kind value gives the same result,
 * and the owner is resolved on first access.
 */
package app.player

import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the owner's view model store. */
class OwnerViewModelStoreLambda(private val lazyOwner: Lazy<ViewModelStoreOwner>, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> lazyOwner.value.viewModelStore
        1 -> lazyOwner.value.viewModelStore
        else -> lazyOwner.value.viewModelStore
    }
}
