/*
 * Runs a search query against the service endpoint picked by the filter type and turns the
 * response body into UI search results through the converter. getResults wraps the request in a
 * performance trace. Any exception thrown while fetching is reported to Crashlytics and returned
 * as Failure instead of being rethrown. Each fetch helper does the same two checks and calls the
 * converter's convert for its own schema type.
 */
package com.ixmevo.data.repositories

import androidx.annotation.StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.R
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.EpisodesSearchResultsSchema
import com.ixmevo.data.models.PodcastSearchResultsSchema
import com.ixmevo.data.models.SharedSearchResultsSchema
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.ui.newSearch.converter.SearchResultConverter
import com.ixmevo.ui.newSearch.model.SearchResultUI

/**
 * Both startTrace and stopTrace use this one tag, so they refer to the same trace.
 */
private const val PERFORMANCE_TRACKER_TAG = "Search Repository - getResults()"

class SearchRepository(
    private val searchResultConverter: SearchResultConverter,
    private val ixmevoService: IxmevoService,
    private val crashlytics: FirebaseCrashlytics,
    private val performanceTracker: FirebasePerformanceTracker,
) {
    sealed interface Result {
        object Failure : Result
        data class Success(val results: List<SearchResultUI>) : Result
    }

    /**
     * Callers only ever get Success or Failure back; a thrown error and a bad response both come
     * out as Failure.
     */
    suspend fun getResults(input: String, filterType: SearchFilterType): Result {
        return try {
            performanceTracker.startTrace(PERFORMANCE_TRACKER_TAG)
            when (filterType) {
                SearchFilterType.All -> fetchSharedResults(input)
                SearchFilterType.Podcasts -> fetchPodcasts(input)
                SearchFilterType.Episodes -> fetchEpisodes(input)
            }
        } catch (e: Exception) {
            crashlytics.recordException(e)
            Result.Failure
        } finally {
            // Runs on the success, failure and exception paths alike, so the trace started above
            // is always stopped.
            performanceTracker.stopTrace(PERFORMANCE_TRACKER_TAG)
        }
    }

    /**
     * Each filter carries the string resource used as its label, and its value picks which fetch
     * helper getResults calls.
     */
    enum class SearchFilterType(@StringRes val displayNameResId: Int) {
        All(R.string.all),
        Podcasts(R.string.podcasts),
        Episodes(R.string.episodes),
    }

    private suspend fun fetchSharedResults(input: String): Result {
        val response = ixmevoService.getSearchResultsAll(input)
        val data: SharedSearchResultsSchema? = response.body()

        // A successful status with a null body gives Failure, so Success always wraps converted
        // data.
        return if (response.isSuccessful && data != null) {
            Result.Success(searchResultConverter.convert(data))
        } else {
            Result.Failure
        }
    }

    private suspend fun fetchEpisodes(input: String): Result {
        val response = ixmevoService.getSearchResultsEpisodes(input)
        val data: EpisodesSearchResultsSchema? = response.body()

        return if (response.isSuccessful && data != null) {
            Result.Success(searchResultConverter.convert(data))
        } else {
            Result.Failure
        }
    }

    private suspend fun fetchPodcasts(input: String): Result {
        val response = ixmevoService.getSearchResultsPodcasts(input)
        val data: PodcastSearchResultsSchema? = response.body()

        return if (response.isSuccessful && data != null) {
            Result.Success(searchResultConverter.convert(data))
        } else {
            Result.Failure
        }
    }
}
