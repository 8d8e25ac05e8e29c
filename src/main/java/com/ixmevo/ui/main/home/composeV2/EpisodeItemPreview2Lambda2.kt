/*
 * Episode callback whose invocation ignores its argument and does nothing.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object EpisodeItemPreview2Lambda2 : Function1<EpisodeUIModel, Unit> {
    override fun invoke(it: EpisodeUIModel) {
    }
}
