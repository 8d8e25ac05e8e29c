/*
 * A stateless EpisodeUIModel callback; each invoke ignores the model and changes nothing.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewEpisodeLambda9 : Function1<EpisodeUIModel, Unit> {

    override fun invoke(it: EpisodeUIModel) {}

}
