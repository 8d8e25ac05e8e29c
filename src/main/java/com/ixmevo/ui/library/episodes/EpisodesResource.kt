/*
 * Builds the episode list resource for one library tab by choosing a data source per episode type
 * and turning the UI sort choice into that source's sort parameter. The remote tabs read page and
 * page size from the view model's shared paging state. Downloads come from local storage in one
 * call and are sorted in memory.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.data.models.FeedSortByAPI
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.shared.data.repositories.mapData
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.SortBy

suspend fun LibraryEpisodesViewModel.loadEpisodesResource(
    type: EpisodeType,
    sortBy: SortBy
): Resource<List<EpisodeUIModel>?> {
    // Every branch returns, so this when statement must cover every EpisodeType value, and a new
    // value needs its own branch here.
    when (type) {
        EpisodeType.MY_EPISODES -> {
            // Any sort other than LatestReleased requests OLDEST_RELEASED.
            // The library's feed (isLibraryFeed in the call's first form) is always fetched fresh.
            return episodesRepository.getFeed(
                forceRefresh = true,
                sortBy = if (sortBy is SortBy.LatestReleased) FeedSortByAPI.LATEST_RELEASED else FeedSortByAPI.OLDEST_RELEASED,
                fromDate = getFilterDateFormatted(latestSortByFilterByState.selectedFilter),
                onlyUncompleted = latestSortByFilterByState.hidePlayed,
                previous = listOf(),
                page = _pagingState.currentPage,
                pageSize = _pagingState.pageSize
            ).mapData { it?.map { EpisodeUIModel.fromEpisode(it) } }
        }

        EpisodeType.DOWNLOADED -> {
            val result =
                episodesStorage.getOfflineEpisodes()

            // Null offline data returns early as an empty resource holding an empty list, not as a
            // success.
            val episodes = result.data ?: return Resource.empty(listOf())

            // OldestDownloaded reverses the storage order, so [c, b, a] becomes [a, b, c]; the
            // release sorts order by date, and any other sort keeps the storage order.
            return if (sortBy == SortBy.OldestDownloaded)
                Resource.success(episodes.reversed())
            else if (sortBy == SortBy.LatestReleased)
                Resource.success(episodes.sortedByDescending { it.date })
            else if (sortBy == SortBy.OldestReleased)
                Resource.success(episodes.sortedBy { it.date })
            else
                Resource.success(episodes)
        }

        // Any sort not matched below, including the default, falls back to LATEST_ADDED.
        EpisodeType.SAVED -> {
            return playListRepository.getSaveList(
                page = _pagingState.currentPage,
                pageSize = _pagingState.pageSize,
                sortMode = if (sortBy == SortBy.OldestSaved)
                    SortModeSavedList.OLDEST_ADDED
                else if (sortBy == SortBy.OldestReleased)
                    SortModeSavedList.OLDEST_RELEASED
                else if (sortBy == SortBy.LatestReleased)
                    SortModeSavedList.LATEST_RELEASED
                else SortModeSavedList.LATEST_ADDED,
                listOf()
            )
        }

        EpisodeType.CONTINUE_LISTENING -> {
            // Only LatestPlayed requests LATEST_RELEASED; every other sort, even the release
            // sorts, requests OLDEST_RELEASED.
            return episodesRepository.getContinueListening(
                _pagingState.currentPage,
                _pagingState.pageSize,
                if (sortBy is SortBy.LatestPlayed) FeedSortByAPI.LATEST_RELEASED else FeedSortByAPI.OLDEST_RELEASED,
                true,
                listOf()
            ).mapData {
                // A null page stays null rather than becoming an empty list.
                it?.map { EpisodeUIModel.fromEpisode(it) }
            }
        }
    }
}
