/*
 * Fills DetailActivity's views with the loaded title once data has arrived. It first swaps the
 * error pane for the VOD pane, then branches on seasonsCount. Series get a season spinner, the
 * first season's episodes and the kind 2 play listener. Single titles store their name, resume
 * time and title on the activity for DetailKeyListener kind 1, then check the purchase or show the
 * purchase icon. Every branch posts DetailRefreshTask kind 2 to show the loaded state.
 */
package app.vod

import android.view.View
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.utils.Common
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DetailContentLoader(private val activity: DetailActivity,
                          private val resource: ResourceSuccessError<*>
) {
    suspend fun load() {
        with(activity) {
            errorFrag.visibility = View.GONE
            vodFrag.visibility = View.VISIBLE
            if (vodData.seasonsCount > 0) {
                // Series: fill the season picker and list the first season's episodes
                vodExtras = vodData.seasons
                // This runs after vodExtras is set because kind 2 shows the spinner only when
                // vodExtras is non-empty.
                runOnUiThread(DetailRefreshTask(activity, 2))
                val seasonTitles = arrayOfNulls<String>(vodData.seasonsCount)

                // Spinner position i maps to label i + 1, so three seasons give the season string
                // followed by 1, 2 and 3.
                for (i in 0 until vodData.seasonsCount) seasonTitles[i] = "${getString(R.string.season)} ${i + 1}"
                val seasonAdapter = ArrayAdapter(applicationContext, R.layout.support_simple_spinner_dropdown_item, seasonTitles)
                seasonAdapter.setDropDownViewResource(br.cdn.tv.br.stbnative.R.layout.custom_spinner_dropdown_item)
                // An empty or null portugueseTitle falls back to episodeNumber, the same rule used
                // for vodTitle below.
                titleTextView.text = if(vodData.metadata?.portugueseTitle.isNullOrEmpty())
                    vodData.metadata?.episodeNumber
                else vodData.metadata?.portugueseTitle

                // The !! throws a NullPointerException when ageRating is null.
                ageRestriction.setBackgroundResource(Common.getImageAgeRestriction(vodData.ageRating!!))
                releaseYear.text = (resource.data as VODFullInfo).year
                // For example, 3 seasons shows "3 " plus the season string with an "s" appended.
                movieSize.text = "${vodData.seasonsCount} ${getString(R.string.season)}s"
                // The genre comes from the first episode of the first season; first() throws if
                // either map is empty.
                genre.text = vodData.seasons!!.entries.first().value.entries.first().value.metadata!!.genres[0].name
                description.text = vodData.synopsisSummary

                spinner.adapter = seasonAdapter
                // Only the first season is listed here; SeasonSelectedListener handles later
                // spinner choices.
                episodeFragment.addRow(vodData.seasons!!.values.firstOrNull()!!)

                DetailActivity.showPurchaseIcon(activity)

                // Pressing down from the play button moves focus into the episode grid.
                playButton.nextFocusDownId = br.cdn.tv.br.stbnative.R.id.episodeGridView
                // Kind 2 plays vodSelectEpisode on a centre or 66 key down.
                playButton.setOnKeyListener(DetailKeyListener(activity, 2))

                spinner.onItemSelectedListener = SeasonSelectedListener(activity)
            } else {
                // Single title
                runOnUiThread(DetailRefreshTask(activity, 2))
                // With timeoutEnabled false, the play listener at the end of this branch is not
                // installed.
                if(vodData.commercial_charge == "None") timeoutEnabled = false
                // Kind 2 reads this field; kind 1 reads vodData.name directly.
                vodSelectEpisode = vodData.name!!
                // The value is stored only when it is non-empty and not "0". For example "125" is
                // stored, while "0" or null leaves watchingTime as it was.
                if(vodData.watching_time.toString() != "0" && !vodData.watching_time.isNullOrEmpty()) {
                    watchingTime = vodData.watching_time.toString()
                }
                vodTitle = (if(
                    vodData.metadata?.portugueseTitle.isNullOrEmpty()
                ) vodData.metadata?.episodeNumber
                else vodData.metadata?.portugueseTitle) ?: ""
                titleTextView.text = vodTitle
                titleTextView.maxLines = 8
                description.text = vodData.metadata?.synopsisSummary
                ageRestriction.setBackgroundResource(
                    Common.getImageAgeRestriction(
                        vodData.metadata?.ageRating!!
                    )
                )
                movieSize.text = Common.formatTime(
                    vodData.video_duration!!
                )
                releaseYear.text = vodData.metadata?.year
                genre.text = vodData.metadata!!.genres[0].name
                // A selling title runs checkPurchase in lifecycleScope. Otherwise the purchase
                // icon is shown at once. The !! throws if selling is null.
                if(vodData.selling!!) {
                    // Shared with the purchase check coroutine
                    var purchaseStatus: Any? = null
                    lifecycleScope.launch {
                        purchaseStatus = checkPurchase(activity)
                    }
                } else {
                    DetailActivity.showPurchaseIcon(activity)
                }
                // Without this line, the play button has no key listener in the single-title case.
                if(timeoutEnabled) playButton.setOnKeyListener(DetailKeyListener(activity, 1))
            }
        }
    }
}
