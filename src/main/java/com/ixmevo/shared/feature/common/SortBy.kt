/*
 * Lists the sort orders offered for releases, downloads, saved items and plays, each pairing a
 * string resource for its label with a key kept in local storage.
 */
package com.ixmevo.shared.feature.common

import androidx.annotation.StringRes
import com.ixmevo.shared.R

/**
 * The localStorageValue keys are persisted, so renaming one makes previously saved choices fall
 * back to LatestReleased.
 */
sealed class SortBy(
    @StringRes val titleResourceId: Int,
    val localStorageValue: String
) {

    object LatestReleased : SortBy(R.string.sort_by_latest_released, "latest_released")
    object OldestReleased : SortBy(R.string.sort_by_oldest_released, "oldest_released")
    object LatestDownloaded :
        SortBy(R.string.downloads_sortBy_dateDownloaded_fromNewest, "latest_downloaded")

    object OldestDownloaded :
        SortBy(R.string.downloads_sortBy_dateDownloaded_fromOldest, "oldest_downloaded")

    object LatestSaved : SortBy(R.string.sort_by_latest_added, "latest_saved")
    object OldestSaved : SortBy(R.string.sort_by_oldest_added, "oldest_saved")
    object LatestPlayed : SortBy(R.string.sort_by_latest_released, "latest_played")
    object OldestPlayed : SortBy(R.string.sort_by_oldest_released, "oldest_played")

    companion object {
        /**
         * Maps a stored key back to its object; LatestReleased needs no branch because it is the
         * fallback, e.g. "oldest_saved" gives OldestSaved while any unrecognised key gives
         * LatestReleased.
         */
        fun getFromString(localStorageValue: String): SortBy {
            return when (localStorageValue) {
                OldestReleased.localStorageValue -> OldestReleased
                LatestDownloaded.localStorageValue -> LatestDownloaded
                OldestDownloaded.localStorageValue -> OldestDownloaded
                LatestSaved.localStorageValue -> LatestSaved
                OldestSaved.localStorageValue -> OldestSaved
                LatestPlayed.localStorageValue -> LatestPlayed
                OldestPlayed.localStorageValue -> OldestPlayed
                else -> LatestReleased
            }
        }
    }
}
