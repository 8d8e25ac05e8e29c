/*
 * A singleton callback for a PodcastHighlight carousel item; invoke ignores the item, so calling
 * it has no effect.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal object PreviewEpisodeLambda8 :
	Function1<HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight, Unit> {

	override fun invoke(it: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) {}

}
