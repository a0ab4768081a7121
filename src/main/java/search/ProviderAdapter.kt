/*
 * Backs the provider RecyclerView: visibleProviders holds the rows on screen, while allProviders
 * keeps a snapshot of the list passed in. ProviderFilter searches that snapshot and writes its
 * matches back into visibleProviders. Each row shows "name - edge" and turns white with black text
 * while focused. Clicks go to a ButtonClickListener given the adapter, the row position and the
 * provider.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.Provider
import click.ButtonClickListener
import android.graphics.Color
import android.view.View

class ProviderAdapter(
    val visibleProviders: ArrayList<Provider>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var host: ProviderListOwner? = null
    var listener: SearchResultListener? = null

    val allProviders = ArrayList<Provider>()

    /**
     * Runs after allProviders is created and before filter is built, so the filter always searches
     * the full starting list, and later filtering only changes visibleProviders.
     */
    init {
        // full copy of the list, used by the filter
        allProviders.addAll(visibleProviders)
    }

    val filter = ProviderFilter(this)

    override fun getItemCount() = visibleProviders.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProviderViewHolder
        val item = visibleProviders[position]

        val display = "${item.name} - ${item.edge}"
        viewHolder.nameView.setText(display)

        viewHolder.itemView.run {
            setOnClickListener(ButtonClickListener(this@ProviderAdapter, position, item))
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setBackgroundColor(if (hasFocus) Color.WHITE else Color.TRANSPARENT)
                viewHolder.nameView.setTextColor(if (hasFocus) Color.BLACK else Color.WHITE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.provider_item, parent, false)

        // id of the first required child view that is missing
        var missingId = R.id.provider_row
        if (ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.provider_row) != null) {
            missingId = R.id.name_text
            val nameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.name_text)
            if (nameView != null) {
                val viewHolder = ProviderViewHolder(itemView as ConstraintLayout)
                viewHolder.nameView = nameView
                return viewHolder
            }
        }
        // missingId names the first lookup that failed; for example, if provider_row is found but
        // name_text is not, the exception reports name_text.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }


}
