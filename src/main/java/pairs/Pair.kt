package pairs

/** The short name that the recovered code gives Android's Pair. */
typealias Pair<F, S> = android.util.Pair<F, S>
