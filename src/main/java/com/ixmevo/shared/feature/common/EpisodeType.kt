package com.ixmevo.shared.feature.common

/** @param defaultSortBy Default sort in context of multiple episodes */
enum class EpisodeType(val defaultSortBy: SortBy) {
    /**
     * Each type sorts its lists by its own latest event.
     */
    MY_EPISODES(SortBy.LatestReleased), DOWNLOADED(SortBy.LatestDownloaded), SAVED(SortBy.LatestSaved), CONTINUE_LISTENING(SortBy.LatestPlayed)
}
