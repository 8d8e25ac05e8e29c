/*
 * Episode model callback that discards its argument and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewEpisodeModelCallback : (EpisodeUIModel) -> Unit {
    override fun invoke(it: EpisodeUIModel) = Unit
}
