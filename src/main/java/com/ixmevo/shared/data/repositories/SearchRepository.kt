/*
 * Runs a search query against the service for one chosen filter type and reduces the outcome to
 * Success, Failure or Canceled. getResults dispatches to one fetch method per filter. Each fetch
 * method calls its own endpoint and converts the body into UI rows only when the response is
 * successful and the body is non-null. The filters property picks which filter types to offer, and
 * it checks a device feature flag for audiobooks.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.AudiobooksSearchResultsSchema
import com.ixmevo.shared.data.models.DeviceFeature
import com.ixmevo.shared.data.models.EpisodesSearchResultsSchema
import com.ixmevo.shared.data.models.PodcastSearchResultsSchema
import com.ixmevo.shared.data.models.SearchResultConverter
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.data.models.SharedSearchResultsSchema
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import com.ixmevo.shared.utils.CrashLogging
import java.util.concurrent.CancellationException
import retrofit2.Response

class SearchRepository(
    private val searchResultConverter: SearchResultConverter,
    private val ixmevoService: IxmevoService,
    private val crashlytics: CrashLogging,
    private val deviceFeatureFlagsSession: DeviceFeatureFlagsSession,
) {
    /**
     * Callers get one of three outcomes; Success can still carry an empty list if the converter
     * produces no rows.
     */
    sealed interface Result {
        data class Success(
            val results: List<SearchResultUI>,
        ) : Result
        object Failure : Result
        object Canceled : Result
    }

    /**
     * The when in getResults lists every constant with no else branch, so a new constant will not
     * compile until a branch is added there.
     */
    enum class SearchFilterType(val analyticsName: String) {
        All("all"),
        Podcasts("podcasts"),
        Episodes("episodes"),
        Audiobooks("audiobooks");
    }

    suspend fun getResults(input: String, filterType: SearchFilterType): Result {
        return try {
            when(filterType) {
                SearchFilterType.All -> fetchSharedResults(input)
                SearchFilterType.Podcasts -> fetchPodcasts(input)
                SearchFilterType.Episodes -> fetchEpisodes(input)
                SearchFilterType.Audiobooks -> fetchAudiobooks(input)
            }
        } catch (e: CancellationException) {
            Result.Canceled
        } catch (e: Exception) {
            crashlytics.logException(e)
            Result.Failure
        }
    }

    /**
     * The getter rebuilds the list on every access, so a flag change shows up the next time it is
     * read; Audiobooks is always last when present.
     */
    val filters: List<SearchFilterType> get() {
        return buildList {
            add(SearchFilterType.All)
            add(SearchFilterType.Podcasts)
            add(SearchFilterType.Episodes)
            if (deviceFeatureFlagsSession.isEnabled(DeviceFeature.Audiobooks)) {
                add(SearchFilterType.Audiobooks)
            }
        }
    }

    private suspend fun fetchSharedResults(input: String): Result {
        val response: Response<SharedSearchResultsSchema> = ixmevoService.getSearchResultsAll(input)
        val schema: SharedSearchResultsSchema? = response.body()
        // An unsuccessful status and a successful status with a null body both yield Failure here
        // without logging; only thrown exceptions reach the logging in getResults.
        return if (response.isSuccessful && schema != null)
            Result.Success(searchResultConverter.convert(schema))
        else Result.Failure
    }

    private suspend fun fetchEpisodes(input: String): Result {
        val response: Response<EpisodesSearchResultsSchema> = ixmevoService.getSearchResultsEpisodes(input)
        val schema: EpisodesSearchResultsSchema? = response.body()
        return if (response.isSuccessful && schema != null)
            Result.Success(searchResultConverter.convert(schema))
        else Result.Failure
    }

    private suspend fun fetchPodcasts(input: String): Result {
        val response: Response<PodcastSearchResultsSchema> = ixmevoService.getSearchResultsPodcasts(input)
        val schema: PodcastSearchResultsSchema? = response.body()
        return if (response.isSuccessful && schema != null)
            Result.Success(searchResultConverter.convert(schema))
        else Result.Failure
    }

    private suspend fun fetchAudiobooks(input: String): Result {
        val response: Response<AudiobooksSearchResultsSchema> = ixmevoService.getSearchResultsAudiobooks(input)
        val schema: AudiobooksSearchResultsSchema? = response.body()
        return if (response.isSuccessful && schema != null)
            Result.Success(searchResultConverter.convert(schema))
        else Result.Failure
    }
}
