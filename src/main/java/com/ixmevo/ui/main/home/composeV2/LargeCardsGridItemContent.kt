package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi

class LargeCardsGridItemContent(
    private val items: List<Any?>,
    private val goToPodcast: (HomeFeedItemUi.Podcast) -> Unit,
    private val logImpression: (HomeFeedItemUi.Podcast) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C464@19670L22:LazyGridDsl.kt#7791vq")
        var dirty = changed
        // Mask 6 holds the scope's change state; when it is unknown, ask the composer and record 4
        // for changed or 2 for same.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Mask 48 does the same for index, recording 32 for changed or 16 for same.
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Mask 147 must equal 146 (128+16+2): scope and index both same, so the previous output is
        // kept.
        if (dirty and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)")
        }
        // Items must all be Podcast, or this cast throws ClassCastException.
        val podcast = items[index] as HomeFeedItemUi.Podcast
        composer.startReplaceGroup(1911471652)
        PodcastCard(podcast, HomeFeedSectionUi.PodcastCarouselV2.ImageSize.Large, goToPodcast, logImpression, 0.0f, null, composer, HomeFeedItemUi.Podcast.`$stable` or 48 or (((dirty and 14) shr 3) and 14), 48)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
