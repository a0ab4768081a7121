package app.vod

import android.view.View
import android.widget.AdapterView
import br.cdn.tv.br.stbnative.presentation.DetailActivity

class SeasonSelectedListener(private val activity: DetailActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Takes the first run of digits in the item label, so a label "Season 3" gives 3.
        val p = """\d+""".toPattern()
        val a = activity
        val content = a.spinner.adapter.getItem(position) as String
        val matcher = p.matcher(content)
        val intSeason = if(matcher.find(0)){
            matcher.group()
        }else null
        // A label without digits, or with digits too long for an Int, leaves the episode list
        // untouched.
        val num = intSeason?.toIntOrNull()
        if (num != null) {
            // Falls back to the key one below the season number
            val seasons = a.vodExtras
            val arr = seasons?.get(num.toString())
                ?: seasons?.get((num - 1).toString())
            a.episodeFragment.rowsAdapter.clear()
            @Suppress("UNCHECKED_CAST")
            a.episodeFragment.addRow(arr as Map<String, Any?>)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
