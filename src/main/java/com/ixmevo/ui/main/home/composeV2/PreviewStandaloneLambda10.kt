/*
 * A singleton supplier returning a fresh, empty LinkedHashMap of download states per invoke, so
 * callers never receive a shared map.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.download.EpisodeDownloadState

internal object PreviewStandaloneLambda10 : Function0<Map<String, EpisodeDownloadState>> {

    override fun invoke(): Map<String, EpisodeDownloadState> {
        return LinkedHashMap()
    }

}
