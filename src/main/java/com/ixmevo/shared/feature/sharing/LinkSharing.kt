/*
 * Builds a region-specific web link to an episode or a podcast and opens the system share chooser
 * with it as plain text. Both share methods follow the same path: take the current activity, pick
 * the URL segments for the configured app region, build the URL, hand it to the caller's analytics
 * callback and then launch the chooser.
 */
package com.ixmevo.shared.feature.sharing

import android.app.Activity
import android.content.Intent
import com.ixmevo.shared.R
import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.platform.CurrentActivityProvider

class LinkSharing(
    private val appRegionConfig: AppRegionConfig,
    private val currentActivityProvider: CurrentActivityProvider
) {
    /**
     * Holds the URL path segments for each region: the country code and the localized words used
     * for podcast and episode pages.
     */
    private enum class RegionStrings(val code: String, val podcast: String, val episode: String) {
        Sweden("se", "podcast", "avsnitt"),
        Finland("fi", "podcast", "jakso"),
        Norway("no", "podkast", "episode"),
        ;

        companion object {
            /**
             * Any region other than these three falls back to the Swedish strings, so a URL can
             * always be built.
             */
            fun getForRegion(region: Region): RegionStrings =
                when (region) {
                    Region.Sweden -> Sweden
                    Region.Finland -> Finland
                    Region.Norway -> Norway
                    else -> Sweden
                }
        }
    }

    fun shareEpisode(
        episodeId: String,
        logAnalytics: (url: String) -> Unit
    ) {
        // Without a current activity nothing is shared and the analytics callback is not invoked.
        val act: Activity = currentActivityProvider.getCurrentActivity() ?: return

        val regionStrings = RegionStrings.getForRegion(appRegionConfig.currentAppRegion)
        // For example, Finland and episode id 123 give the path fi/jakso/123 after the host.
        val shareUrl = "www.ixmevo.com/${regionStrings.code}/${regionStrings.episode}/$episodeId"
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The shared text is the localized share label, a colon and then the URL.
            putExtra(Intent.EXTRA_TEXT, "${act.resources.getText(R.string.share)}: $shareUrl")
            type = "text/plain"
        }
        // Analytics receives the URL before the chooser opens, whatever the user then picks.
        logAnalytics(shareUrl)

        act.startActivity(Intent.createChooser(sendIntent, "Episode share"))
    }

    fun sharePodcast(
        slug: String,
        logAnalytics: (url: String) -> Unit
    ) {
        val act: Activity = currentActivityProvider.getCurrentActivity() ?: return

        val regionStrings = RegionStrings.getForRegion(appRegionConfig.currentAppRegion)
        val shareUrl = "www.ixmevo.com/${regionStrings.code}/${regionStrings.podcast}/$slug"
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "${act.resources.getText(R.string.share)}: $shareUrl")
            type = "text/plain"
        }
        logAnalytics(shareUrl)

        act.startActivity(Intent.createChooser(sendIntent, "Podcast share"))
    }
}
