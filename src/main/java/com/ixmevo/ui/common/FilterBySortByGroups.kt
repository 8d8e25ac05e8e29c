/*
 * Defines the fixed filter and sort choices offered for each episode type. Each group pairs its
 * options with a default, and two lookup maps index the groups by EpisodeType.
 */
package com.ixmevo.ui.common

import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.SortBy

/**
 * The default here, All, is the third option, not the first.
 */
val myEpisodesFilterBy = FilterByGroup(
    listOf(
        FilterBy.Past7Day,
        FilterBy.Past30Day,
        FilterBy.All,
        FilterBy.HidePlayed(false)
    ),
    FilterBy.All
)

/**
 * Only MY_EPISODES has a filter group, so get on any other type returns null.
 */
val filterByMap: Map<EpisodeType, FilterByGroup> = mapOf(
    EpisodeType.MY_EPISODES to myEpisodesFilterBy
)

/**
 * In every sort group below, the default repeats the first listed option.
 */
val myEpisodesSortBy = SortByGroup(
    listOf(
        SortBy.LatestReleased,
        SortBy.OldestReleased
    ),
    SortBy.LatestReleased
)

val downloadsSortBy = SortByGroup(
    listOf(
        SortBy.LatestDownloaded,
        SortBy.OldestDownloaded,
        SortBy.LatestReleased,
        SortBy.OldestReleased,
    ),
    SortBy.LatestDownloaded
)

val continueListeningSortBy = SortByGroup(
    listOf(
        SortBy.LatestPlayed,
        SortBy.OldestPlayed,
    ),
    SortBy.LatestPlayed
)

val savedSortBy = SortByGroup(
    listOf(
        SortBy.LatestSaved,
        SortBy.OldestSaved,
        SortBy.LatestReleased,
        SortBy.OldestReleased,
    ),
    SortBy.LatestSaved
)

val sortByMap: Map<EpisodeType, SortByGroup> = mapOf(
    EpisodeType.MY_EPISODES to myEpisodesSortBy,
    EpisodeType.DOWNLOADED to downloadsSortBy,
    EpisodeType.CONTINUE_LISTENING to continueListeningSortBy,
    EpisodeType.SAVED to savedSortBy
)
