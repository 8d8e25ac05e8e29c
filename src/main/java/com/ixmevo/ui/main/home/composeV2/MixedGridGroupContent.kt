package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi

/**
 * Shows a group as a single large card built from its first podcast.
 */
internal class MixedGridGroupContent(
    private val group: List<HomeFeedItemUi.Podcast>,
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    private val logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when changed and 81 equals 16 and the composer allows skipping.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-190117296, changed, -1, "com.ixmevo.ui.main.home.composeV2.MixedGrid.<anonymous>.<anonymous>.<anonymous> (PodcastCarouselLayout.kt:250)")
        }
        // Later podcasts in the group are never shown.
        val podcast = group.firstOrNull()
        // An empty group draws nothing, but an open trace is still ended before returning.
        if (podcast == null) {
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        val large = HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large
        PodcastCard(podcast, large, goToPodcast, logImpression, 0.0f, null, composer, HomeFeedItemUi.Podcast.`$stable` or 48, 48)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
