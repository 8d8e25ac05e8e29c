/*
 * Drives a modal for sharing an episode as a gift. `initialize` asks the repository for the
 * current app region's gift quota and moves the view state from Loading to either an
 * active-sharing state or a no-gifts-left state. `shareGift` requests a link for an episode and
 * sets an event that opens the share sheet or reports an error. Both run in coroutines on
 * viewModelScope, so their results land after the calls return. `EnvoyRemainingGifts` holds a
 * remaining-gift count that `shareGift` reads into the event and then overwrites with the
 * repository's value.
 */
package com.ixmevo.sharing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.EnvoyLinkRequestBody
import com.ixmevo.shared.data.repositories.EnvoyRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.envoy.EnvoyRemainingGifts
import com.ixmevo.shared.feature.region.AppRegionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EnvoySharingModalViewModel (
    private val repository: EnvoyRepository,
    private val envoyRemainingGifts: EnvoyRemainingGifts,
    private val appRegionConfig: AppRegionConfig,
    private val envoyAnalytics: EnvoyAnalyticsLoggerFacade,
) : ViewModel() {
    sealed interface ViewEvent {
        data object None: ViewEvent
        data class OpenSharingModal(
            val url: String,
            val giftsRemaining: Int?
        ) : ViewEvent
        /**
         * Carries no detail, so repository failures and exhausted-quota failures look the same to
         * the UI.
         */
        data object Error: ViewEvent

    }

    sealed interface ViewState {
        data object Loading : ViewState
        /**
         * Only reached once a quota answer arrives; the subtype depends on whether any gifts
         * remain.
         */
        sealed interface Success: ViewState {
            data class SharingActive(
                val giftsRemaining: Int,
                val episodeUIModel: EpisodeUIModel,
                val giftsQuota: Int,
            ) : Success
            data class NoGiftsLeft(
                val giftsQuota: Int,
            ) : Success
        }
    }

    /**
     * As a StateFlow, this keeps only the latest event and does not re-emit a value equal to the
     * current one.
     */
    private val _viewEvents = MutableStateFlow<ViewEvent>(ViewEvent.None)

    val viewEvents = _viewEvents.asStateFlow()
    
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState = _viewState.asStateFlow()

    /**
     * If the quota request fails, only the Error event is set and the view state stays Loading.
     */
    fun initialize(episodeUIModel: EpisodeUIModel) {
        viewModelScope.launch {
            when (val quotaResponse =
                repository.getGiftsQuotas(appRegionConfig.currentAppRegion)) {
                is EnvoyRepository.GiftsQuotasResult.Error -> {
                    _viewEvents.value = ViewEvent.Error
                }

                is EnvoyRepository.GiftsQuotasResult.Success -> {
                    // A count of 3 gives SharingActive with 3 remaining, while 0 or any negative
                    // count gives NoGiftsLeft with just the quota.
                    if (quotaResponse.envoyQuotasResponseBody.giftsRemaining > 0) {
                        _viewState.value = ViewState.Success.SharingActive(
                            giftsRemaining = quotaResponse.envoyQuotasResponseBody.giftsRemaining,
                            episodeUIModel = episodeUIModel,
                            giftsQuota = quotaResponse.envoyQuotasResponseBody.quota
                        )
                    } else {
                        _viewState.value =
                            ViewState.Success.NoGiftsLeft(quotaResponse.envoyQuotasResponseBody.quota)
                    }
                }
            }
        }
    }

    fun shareGift(episode: EpisodeUIModel, analyticsScreenName: String) {
        viewModelScope.launch {
            when (val status =
                repository.getGiftLink(EnvoyLinkRequestBody(episode.id))) {
                is EnvoyRepository.LinkResult.Error -> {
                    _viewEvents.value = ViewEvent.Error
                }

                is EnvoyRepository.LinkResult.ErrorQuota -> {
                    // The gift counter is logged as 0 because the server rejected the link for
                    // quota.
                    envoyAnalytics.viewExceedQuotaError(
                        episodeUIModel = episode,
                        podcastId = episode.podcastId,
                        podcastName = episode.podcastTitle,
                        screenName = analyticsScreenName,
                        giftCounter = 0,
                    )
                    _viewEvents.value = ViewEvent.Error
                }

                is EnvoyRepository.LinkResult.Success -> {
                    // The event takes the count stored before this link; for example, with 5
                    // stored and a response of 4, the modal receives 5.
                    _viewEvents.value = ViewEvent.OpenSharingModal(
                        url = status.data.url,
                        giftsRemaining = envoyRemainingGifts.remainingGifts
                    )
                    // The shared count is replaced by the server's value, so later reads see the
                    // updated number.
                    envoyRemainingGifts.remainingGifts = status.data.giftsRemaining

                    // Runs after the update, so in the example above the logged gift counter is 4,
                    // not 5.
                    envoyAnalytics.generateShareLink(
                        episodeUIModel = episode,
                        podcastId = episode.podcastId,
                        podcastName = episode.podcastTitle,
                        screenName = analyticsScreenName,
                        giftCounter = envoyRemainingGifts.remainingGifts,
                        shareLinkUrl = status.data.url,
                    )
                }
            }
        }
    }

}
