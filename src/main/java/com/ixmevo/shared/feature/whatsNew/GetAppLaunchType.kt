/*
 * Picks the launch type from the current and stored version codes, and from premium status
 * compared with the subscription state saved on the previous call. Each call overwrites that saved
 * state, so a second call in the same session no longer reports AfterSubscription.
 */
package com.ixmevo.shared.feature.whatsNew

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import com.ixmevo.shared.feature.user.UserInfoSession

class GetAppLaunchType(
    private val appVersionStorage: AppVersionStorage,
    private val applicationFields: ApplicationFields,
    private val userSubscriptionStorage: UserSubscriptionDataStorage,
    private val userInfoSession: UserInfoSession,
) {
    fun execute(): AppLaunchType {
        val currentAppVersion = applicationFields.versionCode
        val persistedAppVersion = appVersionStorage.getAppVersionOrNull()

        val isUserPremium = userInfoSession.isUserPremium()
        val subscribed = userSubscriptionStorage.getPreviousSubscriptionState()
        // Set subscription state anyway
        userSubscriptionStorage.setOnEnterSubscriptionState(isUserPremium)

        // Premium is checked first, so it wins over FirstRun and AfterUpdate. A null premium
        // status falls through to the version checks: stored 41 with current 42 gives AfterUpdate.
        return if(isUserPremium == true && !subscribed) {
            AppLaunchType.AfterSubscription
        } else if (persistedAppVersion == null) {
            AppLaunchType.FirstRun
        } else if (persistedAppVersion < currentAppVersion) {
            AppLaunchType.AfterUpdate
        } else {
            AppLaunchType.Regular
        }
    }
}
