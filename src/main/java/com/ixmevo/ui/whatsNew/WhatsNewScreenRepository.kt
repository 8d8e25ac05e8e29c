package com.ixmevo.ui.whatsNew

import com.ixmevo.R

/**
 * regularFeatureData always returns the one shared companion payload, so every instance hands out
 * the same object.
 */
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
        // Built once, when the companion object is first used, and shared by every repository
        // instance.
        private val featurePayload = WhatsNewPayload.Regular(
            titleResIdRes = R.string.whats_new_screen_title,
            mainBenefit1ResIdRes = R.string.whats_new_description,
            imageResIdRes = R.drawable.whats_new_library2,
            featureListElement1ResIdRes = R.string.whats_new_detail1,
            featureListElement2ResIdRes = R.string.whats_new_detail2,
            featureListElement3ResIdRes = R.string.whats_new_detail3,
            buttonTextResIdRes = R.string.whats_new_button
        )
    }
}
