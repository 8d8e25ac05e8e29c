/*
 * Holds the remaining gift count for the current app region as observable state. fetch asks the
 * repository for gift quotas and publishes giftsRemaining into the shared flow. The remainingGifts
 * property reads and writes that same flow, so collectors of remainingGiftsFlow see values from
 * both paths. The count is null until a fetch yields one or a caller sets it.
 */
package com.ixmevo.shared.feature.envoy

import com.ixmevo.shared.data.repositories.EnvoyRepository
import com.ixmevo.shared.feature.region.AppRegionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EnvoyRemainingGifts(
    private val envoyRepository: EnvoyRepository,
    private val appRegionConfig: AppRegionConfig,
) {

    private val _remainingGifts = MutableStateFlow<Int?>(null)

    val remainingGiftsFlow: StateFlow<Int?> = _remainingGifts.asStateFlow()

    /**
     * Setting overwrites the count directly, and the next successful fetch replaces it again.
     */
    var remainingGifts: Int?
        get() = _remainingGifts.value
        set(remaining) {
            _remainingGifts.value = remaining
        }

    suspend fun fetch() {
        val result = envoyRepository.getGiftsQuotas(
            appRegionConfig.currentAppRegion,
        )
        // The quota lookup always uses the region current at call time.
        val remaining = when (result) {
            is EnvoyRepository.GiftsQuotasResult.Success -> {
                result.envoyQuotasResponseBody.giftsRemaining
            }

            is EnvoyRepository.GiftsQuotasResult.Error -> {
                null
            }
        }
        // On error the last known value is kept
        remaining?.let { _remainingGifts.value = it }
    }
}
