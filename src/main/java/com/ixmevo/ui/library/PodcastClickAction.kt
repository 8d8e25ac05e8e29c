/*
 * Binds one podcast to a click handler, giving a no-argument callback that reports that podcast.
 */
package com.ixmevo.ui.library

import com.ixmevo.shared.feature.common.PodcastUIModel

internal class PodcastClickAction(
    private val onClick: (PodcastUIModel) -> Unit,
    private val podcast: PodcastUIModel
) : () -> Unit {
    override fun invoke() {
        onClick(podcast)
    }
}
