/*
 * Adds a display formatter to ZonedDateTime that compares the value's calendar date with the
 * device's current day.
 */
package com.ixmevo.shared.feature.common

import android.content.Context
import com.ixmevo.shared.R
import com.ixmevo.shared.test.NoTest
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

// "Today" / "Yesterday" for recent dates, otherwise the shared episode date format
@NoTest
fun ZonedDateTime.prettyPrint(context: Context): String {
    // toLocalDate keeps the value's own zone, so values already in the system zone, as
    // fromEpisodeEntity produces them, compare on the same calendar as today and yesterday.
    val date = toLocalDate()
    val today = LocalDate.now(ZoneId.systemDefault())
    val yesterday = LocalDate.now(ZoneId.systemDefault()).minusDays(1)
    return when (date) {
        today -> context.getString(R.string.episode_date_today)
        yesterday -> context.getString(R.string.episode_date_yesterday)
        else -> EpisodeUIModel.dateFormat.format(this)
    }
}
