package com.ixmevo.ui.whatsNew

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.whatsNew.AppLaunchType
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import com.ixmevo.shared.feature.whatsNew.GetAppLaunchType
import com.ixmevo.shared.navigation.ActivityDestination
import com.ixmevo.shared.navigation.Navigator

/**
 * Opens the what's-new overlay on the first launch of a version that has news, then remembers the
 * version so that later launches of it don't show it again.
 */
class WhatsNewScreenHandler(
    private val applicationFields: ApplicationFields,
    private val appVersionStorage: AppVersionStorage,
    private val getAppLaunchType: GetAppLaunchType,
    private val navigator: Navigator,
    private val repository: WhatsNewScreenRepository,
) {
    /**
     * The news a version can show; id travels in the overlay's "whats_new_feature" extra.
     */
    enum class Feature(val id: String) {
        Regular("regular"),
    }

    fun initialize() {
        val launchType = getAppLaunchType.execute()
        val isFirstOrAfterUpdate = launchType == AppLaunchType.AfterUpdate || launchType == AppLaunchType.FirstRun
        if (isFirstOrAfterUpdate && applicationFields.versionName in repository.featureSupportedVersions) {
            navigator.openActivity(
                ActivityDestination(WhatsNewOverlayActivity::class.java, mapOf(FEATURE_EXTRA to Feature.Regular.id))
            )
        }
        appVersionStorage.persistAppVersion(applicationFields.versionCode)
    }

    companion object {
        const val FEATURE_EXTRA = "whats_new_feature"
    }
}
