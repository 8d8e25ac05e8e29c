/*
 * Episode list filters, each pairing a display string resource with a persisted key; getFromString
 * maps a stored key back to a filter.
 */
package com.ixmevo.shared.feature.common

import com.ixmevo.shared.R

sealed class FilterBy(val titleResourceId: Int, val localStorageValue: String) {

    object All : FilterBy(R.string.all, "all")
    object Past7Day : FilterBy(R.string.past_7_days, "past_7_days")
    object Past30Day : FilterBy(R.string.past_30_days, "past_30_days")
    data class HidePlayed(val isOn: Boolean) : FilterBy(
        if (isOn) {
            R.string.show_played_episodes
        } else {
            R.string.hide_played_episodes
        },
        "hide_played"
    )

    companion object {

        // Only the two date keys are restored, so "hide_played", "all" and any unknown string all
        // yield All.
        fun getFromString(localStorageValue: String): FilterBy = when (localStorageValue) {
            Past7Day.localStorageValue -> Past7Day
            Past30Day.localStorageValue -> Past30Day
            else -> All
        }
    }
}
