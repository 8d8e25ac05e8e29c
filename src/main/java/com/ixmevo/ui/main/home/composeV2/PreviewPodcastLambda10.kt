/*
 * A singleton supplier that builds a new, empty LinkedHashMap of download states on every invoke,
 * so no two calls share a map.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.download.EpisodeDownloadState

internal object PreviewPodcastLambda10 : Function0<Map<String, EpisodeDownloadState>> {

    override fun invoke(): Map<String, EpisodeDownloadState> {
        return LinkedHashMap()
    }

}
