package com.ixmevo.shared.analytics

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession

// ga4 recomended parameters:
// - user_id - building block that allows you to connect these users to the unique ids you use to identify them
// - screen_name
class AnalyticsDefaultParametersProvider(
    private val userInfoSession: UserInfoSession,
    private val appRegion: AppRegionConfig,
    private val applicationFields: ApplicationFields,
) {
    /**
     * Built fresh on every call, so user, region and screen values match the moment of the event.
     * Values may be null; the composite logger drops those.
     */
    fun get(): Map<String, String?> {
        return mapOf(
            "user_id" to userInfoSession.getUserId(),
            "region" to appRegion.getAppRegionCode(),
            "platform" to "android${if (applicationFields.isTestBuild) "-test" else ""}",
            "screen_name" to ScreenTracker.currentScreenName,
            "previous_screen_name" to ScreenTracker.previousScreenName,
        )
    }
}
