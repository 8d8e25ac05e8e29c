/*
 * Holds a fixed map from version names to what's-new screen content, given as string and drawable
 * resource IDs. It answers whether a version has content and returns that content. Both listed
 * versions share one payload.
 */
package com.ixmevo.version

import com.ixmevo.R
import com.ixmevo.ui.whatsNew.model.WhatsNewScreenPayload

class WhatsNewScreenRepository {

    fun getScreenPayloadOrNull(versionName: String): WhatsNewScreenPayload? {
        // Names are matched exactly, so "6.12.1" finds content but "6.12" returns null.
        return if (containsPayloadFor(versionName)) versionsAndPayloadsMap[versionName] else null
    }

    fun containsPayloadFor(versionName: String): Boolean = versionName in versionsAndPayloadsMap

    companion object {
        private val screenPayload = WhatsNewScreenPayload(
            headerTitleId = R.string.whats_new_screen_title,
            headerDescriptionId = R.string.whats_new_description,
            headerIconId = R.drawable.whats_new_saved_list,
            groupHeaderTitleId = R.string.whats_new_details_title,
            bulletPoint1DescriptionId = R.string.whats_new_detail1,
            bulletPoint2DescriptionId = R.string.whats_new_detail2,
            actionButtonTitleId = R.string.whats_new_button,
        )

        // Keyed by the application's versionName
        private val versionsAndPayloadsMap = mapOf(
            "6.12.0-DEBUG" to screenPayload,
            "6.12.1" to screenPayload
        )
    }

}
