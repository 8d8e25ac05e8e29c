/*
 * Two-argument episode callback that ignores both the model and the Boolean flag.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewEpisodeSelectionCallback : (EpisodeUIModel, Boolean) -> Unit {
    override fun invoke(model: EpisodeUIModel, flag: Boolean) = Unit
}
