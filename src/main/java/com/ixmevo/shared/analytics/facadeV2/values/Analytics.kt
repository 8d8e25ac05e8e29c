/*
 * Content-kind labels for analytics, one for episodes and one for podcasts.
 */
package com.ixmevo.shared.analytics.facadeV2.values

internal object Analytics {
    val contentKindEpisode = "episode"
    val contentKindPodcast = "podcast"
}
