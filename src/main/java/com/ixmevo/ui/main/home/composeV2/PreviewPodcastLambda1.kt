/*
 * A singleton EpisodeUIModel callback whose invoke does nothing with its argument.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewPodcastLambda1 : Function1<EpisodeUIModel, Unit> {

    override fun invoke(it: EpisodeUIModel) {}

}
