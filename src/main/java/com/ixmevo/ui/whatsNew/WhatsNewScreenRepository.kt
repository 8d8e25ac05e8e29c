/*
 * Holds the fixed content for the regular what's new screen, built once in the companion object
 * and handed out through a getter. It also lists the app version strings that this content is
 * meant for.
 */
package com.ixmevo.ui.whatsNew

import com.ixmevo.R

class WhatsNewScreenRepository {
    /**
     * Points to data for the regular feature.
     */
    val regularFeatureData
        get() = featurePayload

    /**
     * Returns supported versions for work with current data.
     */
    val featureSupportedVersions = listOf("6.23.0", "6.23.0-RC1", "6.23.0-RC1-DEBUG", "6.23.2")

    companion object {
        // Shared by every repository instance, because it lives in the companion object and only
        // refers to resource ids.
        private val featurePayload = WhatsNewPayload.Regular(
            title = R.string.whats_new_screen_title,
            description = R.string.whats_new_description,
            image = R.drawable.whats_new_library2,
            detailsBullet1 = R.string.whats_new_detail1,
            detailsBullet2 = R.string.whats_new_detail2,
            detailsBullet3 = R.string.whats_new_detail3,
            buttonLabel = R.string.whats_new_button
        )
    }
}
