/*
 * Formats an episode's date as "today", "yesterday" or a fixed date format.
 */
package com.ixmevo.utils

import android.content.Context
import com.ixmevo.R
import com.ixmevo.ui.episode.EpisodeUIModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun ZonedDateTime.prettyPrint(context: Context): String {
    val episodeDate = this.toLocalDate()
    // The episode date keeps its own zone while today uses the device zone; e.g. an episode dated
    // the day before today in the device zone shows the yesterday string.
    val today = LocalDate.now(ZoneId.systemDefault())
    val yesterday =
        LocalDate.now(ZoneId.systemDefault()).minusDays(1)
    return if (episodeDate == today) {
        context.getString(R.string.episode_date_today)
    } else if (episodeDate == yesterday) {
        context.getString(R.string.episode_date_yesterday)
    } else {
        EpisodeUIModel.dateFormat.format(this)
    }
}
