package consumers

/** The short name that the recovered code gives Java's BiConsumer. */
typealias PairConsumer = java.util.function.BiConsumer<Any?, Any?>
