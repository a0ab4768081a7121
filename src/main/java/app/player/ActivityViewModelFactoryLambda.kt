package app.player

import kotlin.jvm.internal.Lambda

/** Supplies the activity's default view model factory. */
class ActivityViewModelFactoryLambda(private val fragment: PlayerFragment) : Lambda<Any>(0), Function0<Any> {
    /**
     * requireActivity throws IllegalStateException when the fragment has no activity.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
