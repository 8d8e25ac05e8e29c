/*
 * A singleton EpisodeUIModel callback; invoke ignores the model and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewPodcastLambda5 : Function1<EpisodeUIModel, Unit> {

    override fun invoke(it: EpisodeUIModel) {}

}
