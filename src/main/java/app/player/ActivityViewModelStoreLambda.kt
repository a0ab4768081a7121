package app.player


/** Supplies the activity's view model store, creation extras or the fragment itself, by [kind]. */
class ActivityViewModelStoreLambda(private val fragment: PlayerFragment, private val kind: Int) : Function0<Any> {
    /**
     * Kinds 2 and above return the fragment; requireActivity throws when detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment
        else -> fragment
    }
}
