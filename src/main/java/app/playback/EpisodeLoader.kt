/*
 * Looks up the episode that follows the currently playing VOD and publishes it to the view model.
 * load fetches metadata through the view model's repository, then scans every season for episodes
 * whose name contains vodName. For such a match it emits the entry with the next numeric key into
 * mutableNextEpisode and true on mutableHasNextEpisode. When the match is the last key of its
 * season, nextSeasonNeeded is set and a second pass takes the first entry of the season numbered
 * one higher. lastVodName carries the matched season key between the two passes, and lastEmail
 * receives the next episode's title or number.
 */
package app.playback

import android.util.Log
import br.cdn.tv.br.stbnative.utils.Resource

/**
 * Finds the episode after the one whose name contains vodName, publishing it through mutableNextEpisode and
 * signalling availability through mutableHasNextEpisode.
 */
class EpisodeLoader(
    private val viewModel: VodViewModel,
    private val email: String,
    private val vodName: String,
    private val token: String
) {

    /**
     * Must be called from a coroutine; only the Success branch emits anything, while Loading and
     * Error are only logged.
     */
    suspend fun load() {
        val result = viewModel.repository.getMetadata(email, vodName, token)

        when (result) {

            is Resource.Loading -> {
                Log.d("VOD", "Loading")
            }

            is Resource.Error -> {
                Log.d("VOD", result.message!!)
            }

            is Resource.Success -> {
                val data = result.data!!
                val seasons = data.seasons

                when {

                    // A Success with no seasons reports no next episode and skips both passes.
                    seasons.isNullOrEmpty() -> viewModel.mutableHasNextEpisode.tryEmit(false)

                    else -> {
                        val nextEpisodeFlow = viewModel.mutableNextEpisode
                        val hasNextEpisode = viewModel.mutableHasNextEpisode

                        seasons.forEach { (season, seasonData) ->
                            seasonData.forEach { index, episode ->
                                if (episode.name?.contains(vodName) != true) {
                                    // Returns from the inner lambda only, so the scan moves on to
                                    // the next episode of the same season.
                                    return@forEach
                                }

                                viewModel.lastVodName = season

                                // Keys are compared as numbers, so index "01" gives "2", which
                                // then matches a key of "02" or "2".
                                val nextIndex = (index.toInt() + 1).toString()
                                val nextEpisode =
                                    seasonData.entries.firstOrNull { (key, _) -> key.toInt() == nextIndex.toInt() }

                                if (nextEpisode != null) {
                                    val episodeNumber =
                                        nextEpisode.value.metadata?.portugueseTitleEpisode
                                            ?: nextEpisode.value.metadata?.episodeNumber

                                    Log.d("VOD", "Next Episode: $episodeNumber")

                                    viewModel.lastEmail = episodeNumber.toString()
                                    nextEpisodeFlow.tryEmit(nextEpisode.value)
                                    hasNextEpisode.tryEmit(true)
                                } else {
                                    // The match held the last key of its season, so the second
                                    // pass below is asked to look one season ahead.
                                    viewModel.nextSeasonNeeded = true
                                }
                            }
                        }

                        // Reached when no match needed a season change and the flow still holds no
                        // episode, so listeners are told there is none.
                        if (!viewModel.nextSeasonNeeded && nextEpisodeFlow.value == null) {
                            hasNextEpisode.tryEmit(false)
                        }

                        if (viewModel.nextSeasonNeeded) {
                            // The flag is cleared before the search, so it is true afterwards only
                            // if the next season turns out to be empty.
                            viewModel.nextSeasonNeeded = false

                            for ((season, value) in seasons) {
                                // Built from the season recorded at the last match, e.g. a
                                // lastVodName of "1" gives "2".
                                val nextSeason =
                                    (viewModel.lastVodName.toInt() + 1).toString()

                                // Season keys are matched here as exact strings, while the check
                                // below converts both sides to numbers.
                                when (seasons.entries.firstOrNull { it.key == nextSeason }) {
                                    null -> {
                                        // When no season carries that key, loading is signalled
                                        // together with no next episode.
                                        viewModel.mutableLoading.tryEmit(true)
                                        hasNextEpisode.tryEmit(false)
                                    }

                                    else -> {
                                        // Other seasons are passed over until the loop reaches the
                                        // one numbered nextSeason.
                                        if (season.toInt() != nextSeason.toInt()) continue

                                        // the check is on the season key only, so this is the season's first episode or none
                                        val currentEpisode =
                                            value.entries.firstOrNull { season == nextSeason } ?: continue

                                        // The next season starts at its first episode.
                                        val nextEpisode = value.entries.firstOrNull()

                                        if (nextEpisode != null) {
                                            val episodeNumber =
                                                nextEpisode.value.metadata?.portugueseTitleEpisode
                                                    ?: nextEpisode.value.metadata?.episodeNumber

                                            Log.d("VOD", "Next Episode: $episodeNumber")

                                            viewModel.lastEmail = episodeNumber.toString()
                                            nextEpisodeFlow.tryEmit(nextEpisode.value)
                                            hasNextEpisode.tryEmit(true)
                                        } else {
                                            viewModel.nextSeasonNeeded = true
                                        }

                                        // Only the next season is examined; the loop stops after
                                        // it whether or not it held an episode.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
