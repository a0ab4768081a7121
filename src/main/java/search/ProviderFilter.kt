/*
 * Filters the adapter's providers by the search text. Filter runs performFiltering off the main
 * thread and publishResults on it. The match list is therefore built from allProviders in the
 * background, and only the main-thread step changes visibleProviders and refreshes the list.
 */
package search

import android.widget.Filter
import br.cdn.tv.br.stbnative.data.remote.responses.Provider

class ProviderFilter(private val adapter: ProviderAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filteredList = ArrayList<Provider>()

        // A null or empty query restores every provider, so clearing the search brings the full
        // list back, still capped at five below.
        if (constraint.isNullOrEmpty()) {
            filteredList.addAll(adapter.allProviders)
        } else {
            // Matching is a case-insensitive substring test on name or edge; for example, the
            // query " Edge " becomes "edge" and matches an edge of "EDGE-01".
            val filterPattern = constraint.toString().trim().lowercase()

            adapter.allProviders.forEach { provider ->
                if (
                    provider.name.lowercase().contains(filterPattern) ||
                    provider.edge.lowercase().contains(filterPattern)
                ) {
                    filteredList.add(provider)
                }
            }
        }

        return FilterResults().apply {
            values = filteredList
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        (results?.values as? ArrayList<Provider>)?.let { filteredList ->
            adapter.visibleProviders.clear()
            // at most 5 items are shown in the list
            if (filteredList.size > 5) {
                adapter.listener?.setLoading(true)
            } else {
                adapter.listener?.setLoading(false)
            }
            adapter.visibleProviders.addAll(filteredList.take(5))
            adapter.notifyDataSetChanged()
        }
    }

}
