/*
 * Holds the search-providers screen's views, supplied by whoever constructs it.
 */
package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of R.layout.activity_search_providers. */
class ActivitySearchProvidersBinding(
    val root: ConstraintLayout,
    val btnSearch: AppCompatButton,
    val imgBackground: AppCompatImageView,
    val ivDefaultBackground: ImageView,
    val ivLogo: ImageView,
    val rvProviders: RecyclerView,
    val etSearch: EditText,
    val tvLoading: TextView
) {
    /**
     * Extra names that return the same views, so searchInput and etSearch are one EditText.
     */
    val searchInput: EditText get() = etSearch
    val actionButton: AppCompatButton get() = btnSearch
    /**
     * providerList and providersList both return rvProviders, so any change to one list shows
     * through both names.
     */
    val providerList: RecyclerView get() = rvProviders
    val providersList: RecyclerView get() = rvProviders
}
