/*
 * A stateless EpisodeUIModel callback whose invoke leaves its argument unused.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewPodcastLambda7 : Function1<EpisodeUIModel, Unit> {

    override fun invoke(it: EpisodeUIModel) {}

}
