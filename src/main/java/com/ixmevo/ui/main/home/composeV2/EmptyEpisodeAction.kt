/*
 * Supplies a single shared episode callback that ignores whatever episode it receives.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object EmptyEpisodeAction : (EpisodeUIModel) -> Unit {
    override fun invoke(it: EpisodeUIModel) = Unit
}
