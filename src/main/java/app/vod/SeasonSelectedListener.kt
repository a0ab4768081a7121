package app.vod

import android.view.View
import android.widget.AdapterView
import br.cdn.tv.br.stbnative.presentation.DetailActivity

/**
 * Reloads the episode rows when a season is picked in the spinner, using the first run of digits
 * in the selected item's text.
 */
class SeasonSelectedListener(private val activity: DetailActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val p = """\d+""".toPattern()
        val content = activity.spinner.adapter.getItem(position) as String
        val matcher = p.matcher(content)
        val intSeason = if(matcher.find(0)){
            matcher.group()
        }else null
        // If the text has no digits, or the number is too large for Int, the rows stay as they
        // are. Example: Season 2 gives 2, so key 2 is tried first, then key 1.
        val num = intSeason?.toIntOrNull()
        if (num != null) {
            // Falls back to the key one below the season number
            val seasons = activity.vodExtras
            val arr = seasons?.get(num.toString())
                ?: seasons?.get((num - 1).toString())
            activity.episodeFragment.rowsAdapter.clear()
            @Suppress("UNCHECKED_CAST")
            activity.episodeFragment.addRow(arr as Map<String, Any?>)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
