package search

/** The screen that shows a ProviderAdapter's list. */
interface ProviderListOwner
