/*
 * Fetches gift links and gift quotas from IxmevoService and maps each Retrofit outcome to a small
 * sealed result type. Quotas are memoized in envoyQuotasResponseCache after the first non-null
 * body. A successful gift link clears that memo, so the next quota request goes back to the
 * service. Tracking events call the service directly, outside networkCall, and return nothing.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.EnvoyLinkRequestBody
import com.ixmevo.shared.data.models.EnvoyLinkResponseBody
import com.ixmevo.shared.data.models.EnvoyQuotasResponseBody
import com.ixmevo.shared.data.models.EnvoyTrackingEventBody
import com.ixmevo.shared.data.models.Region

class EnvoyRepository(
    private val ixmevoService: IxmevoService
) {

    /**
     * Holds the last quota body; null means the next getGiftsQuotas call goes to the network.
     */
    private var envoyQuotasResponseCache: EnvoyQuotasResponseBody? = null

    suspend fun getGiftLink(requestBody: EnvoyLinkRequestBody): LinkResult =
        when (val result = networkCall { ixmevoService.getGiftLink(requestBody) }) {
            is RetrofitResult.Success -> {
                val response = result.data
                val body = response.body()
                when {
                    // The status is checked before the body, so a 403 yields ErrorQuota rather
                    // than the generic Error.
                    response.code() == 403 -> LinkResult.ErrorQuota
                    body == null           -> LinkResult.Error
                    else                   -> {
                        // Cleared so that the next getGiftsQuotas reloads from the service instead
                        // of returning the body memoized before this link was issued.
                        envoyQuotasResponseCache = null
                        LinkResult.Success(body)
                    }
                }
            }
            is RetrofitResult.Error -> LinkResult.Error
            RetrofitResult.NetworkError -> LinkResult.Error
        }

    suspend fun getGiftsQuotas(appRegion: Region): GiftsQuotasResult =
        envoyQuotasResponseCache?.let {
            GiftsQuotasResult.Success(it)
        } ?: when (val result = networkCall { ixmevoService.getGiftsQuotas(appRegion) }) {
            is RetrofitResult.Success -> {
                val body = result.data.body()
                when {
                    body == null -> GiftsQuotasResult.Error
                    else         -> {
                        // Only non-null bodies are memoized, so after an error each call tries the
                        // network again.
                        envoyQuotasResponseCache = body
                        GiftsQuotasResult.Success(body)
                    }
                }
            }
            is RetrofitResult.Error -> GiftsQuotasResult.Error
            RetrofitResult.NetworkError -> GiftsQuotasResult.Error
        }

    suspend fun sendTrackingEvent(body: EnvoyTrackingEventBody) {
        ixmevoService.sendTrackingEvent(body)
    }

    sealed interface LinkResult {
        object ErrorQuota: LinkResult
        object Error: LinkResult
        data class Success(val data: EnvoyLinkResponseBody): LinkResult
    }

    sealed interface GiftsQuotasResult {
        data class Success(val envoyQuotasResponseBody: EnvoyQuotasResponseBody): GiftsQuotasResult
        object Error: GiftsQuotasResult
    }

}
