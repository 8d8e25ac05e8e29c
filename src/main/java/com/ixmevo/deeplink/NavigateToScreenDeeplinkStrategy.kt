/*
 * Turns an incoming deeplink URI into a call on the Navigator that opens the matching screen. The
 * path is tested first against the InAppDeepLinkV2 podcast and episode forms, and the last path
 * segment becomes the argument. The method does not return after a path match: it then looks the
 * host up among the InAppDeeplink values and builds the bundle from query parameters.
 */
package com.ixmevo.deeplink

import android.net.Uri

import androidx.core.os.bundleOf

import com.ixmevo.shared.feature.deeplink.DeeplinkStrategy
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT
import com.ixmevo.shared.navigation.Navigator.BackstackBehaviour.CLOSE_CURRENT_AND_ADD
import com.ixmevo.shared.navigation.IxmevoDestinations

class NavigateToScreenDeeplinkStrategy(
    private val navigator: Navigator,
) : DeeplinkStrategy {
    override suspend fun execute(deeplinkUri: Uri) {
        // A podcast match passes the last segment as a string slug. An episode match passes it as
        // a Long, which is null when the segment is not a number.
        if (InAppDeepLinkV2.isPodcast(deeplinkUri.path)) {
            navigator.navigateTo(
                IxmevoDestinations.podcastDetails,
                CLOSE_CURRENT_AND_ADD,
                bundleOf("podcast_slug" to deeplinkUri.lastPathSegment),
            )
        } else if (InAppDeepLinkV2.isEpisode(deeplinkUri.path)) {
            navigator.navigateTo(
                IxmevoDestinations.episodeDetails,
                CLOSE_CURRENT_AND_ADD,
                bundleOf(
                    "episode_id" to deeplinkUri.lastPathSegment?.toLongOrNull(),
                ),
            )
        }

        // This runs even after a path match above, so one URI can lead to two navigateTo calls. A
        // missing or unknown host gives null and reaches else.
        when (getForUriHost(deeplinkUri.host)) {
            InAppDeeplink.Home -> navigator.navigateTo(
                IxmevoDestinations.home,
                ADD_IF_NOT_CURRENT,
            )
            // A missing id or slug goes in as null. A non-numeric id also goes in as null.
            InAppDeeplink.Podcast -> navigator.navigateTo(
                IxmevoDestinations.podcastDetails,
                CLOSE_CURRENT_AND_ADD,
                bundleOf(
                    "podcast_id" to deeplinkUri.getQueryParameter("id")?.toLongOrNull(),
                    "podcast_slug" to deeplinkUri.getQueryParameter("slug"),
                ),
            )
            // Only id is read here. For example, ?id=42 gives episode_id 42L and ?id=abc gives
            // null.
            InAppDeeplink.Episode -> navigator.navigateTo(
                IxmevoDestinations.episodeDetails,
                CLOSE_CURRENT_AND_ADD,
                bundleOf(
                    "episode_id" to deeplinkUri.getQueryParameter("id")?.toLongOrNull(),
                ),
            )
            InAppDeeplink.Category -> navigator.navigateTo(
                IxmevoDestinations.categoryDetail,
                CLOSE_CURRENT_AND_ADD,
                bundleOf(
                    "category_id" to deeplinkUri.getQueryParameter("id")?.toLongOrNull(),
                ),
            )
            else -> Unit
        }
    }

    /**
     * Returns the first InAppDeeplink whose host equals the URI host, or null when none match.
     */
    private fun getForUriHost(value: String?) = InAppDeeplink.values().find { type -> type.host == value }
}
