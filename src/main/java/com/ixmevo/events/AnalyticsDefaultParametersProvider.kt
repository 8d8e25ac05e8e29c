/*
 * Builds the default parameters added to every analytics event: a user id, the app region code and
 * a fixed platform value.
 */
package com.ixmevo.events

import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.user.GetUserId

class AnalyticsDefaultParametersProvider(
    private val getUserId: GetUserId,
    private val appRegion: AppRegionConfig
) {

    /**
     * This suspends while the user id is fetched, so it must be called from a coroutine.
     */
    suspend fun get(): Map<String, String> {
        val userId = getUserId.getUserId()

        return mapOf(
            USER_ID to userId,
            REGION to appRegion.getAppRegionCode(),
            PLATFORM to "android"
        )
    }

    companion object {
        private const val USER_ID = "user_id"
        private const val REGION = "region"
        private const val PLATFORM = "platform"
    }
}
