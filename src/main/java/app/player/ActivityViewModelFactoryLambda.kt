package app.player


/** Supplies the activity's default view model factory. */
class ActivityViewModelFactoryLambda(private val fragment: PlayerFragment) : Function0<Any> {
    /**
     * requireActivity throws IllegalStateException when the fragment has no activity.
     */
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
