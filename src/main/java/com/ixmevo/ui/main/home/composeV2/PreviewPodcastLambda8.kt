/*
 * A singleton callback for a PodcastHighlight carousel item; invoke discards the item and produces
 * no side effect.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal object PreviewPodcastLambda8 :
	Function1<HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight, Unit> {

	override fun invoke(it: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight) {}

}
