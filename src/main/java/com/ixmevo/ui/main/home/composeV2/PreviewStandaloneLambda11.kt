/*
 * A singleton two-argument callback taking an episode model and a Boolean; invoke discards both
 * values.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewStandaloneLambda11 : Function2<EpisodeUIModel, Boolean, Unit> {

    override fun invoke(
        model: EpisodeUIModel,
        isStreaming: Boolean,
    ) {
    }

}
