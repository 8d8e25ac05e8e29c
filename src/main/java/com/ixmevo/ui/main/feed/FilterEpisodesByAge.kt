/*
 * Groups episodes into three age buckets, each preceded by a localized header.
 */
package com.ixmevo.ui.main.feed

import android.content.Context
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.R
import com.ixmevo.ui.episode.EpisodeUIModel
import org.threeten.bp.ZonedDateTime

fun List<EpisodeUIModel>.filterByAge(context: Context): List<ViewModel> {
    // A null date is treated as now, so undated episodes always land in the past 7 days bucket.
    val newEpisodes = filter { (it.date ?: ZonedDateTime.now()) > ZonedDateTime.now().minusWeeks(1) }
    // Example: an episode dated 10 days ago fails the first filter, falls between 7 days and one
    // month, and goes under the past 30 days header.
    val newishEpisodes = filter { (it.date ?: ZonedDateTime.now()) < ZonedDateTime.now().minusDays(7) && (it.date ?: ZonedDateTime.now()) > ZonedDateTime.now().minusMonths(1) }
    // Comparisons are strict, so a date equal to a cut-off instant matches neither adjacent
    // filter.
    val oldishEpisodes = filter { (it.date ?: ZonedDateTime.now()) < ZonedDateTime.now().minusMonths(1) }

    val list = mutableListOf<ViewModel>()

    // Empty buckets get no header, and an empty input yields an empty list; input order is kept
    // within each bucket.
    if (newEpisodes.isNotEmpty()) {
        list.add(FeedSections(context.getString(R.string.past_7_days)))
        list.addAll(newEpisodes)
    }

    if (newishEpisodes.isNotEmpty()) {
        list.add(FeedSections(context.getString(R.string.past_30_days)))
        list.addAll(newishEpisodes)
    }

    if (oldishEpisodes.isNotEmpty()) {
        list.add(FeedSections(context.getString(R.string.older_than_30_days)))
        list.addAll(oldishEpisodes)
    }

    return list
}
