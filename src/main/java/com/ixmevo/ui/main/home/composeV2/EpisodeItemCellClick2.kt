/*
 * Zero-argument callback that forwards the captured episode to the cell-click handler each time it
 * runs.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

class EpisodeItemCellClick2(
    private val onCellClick: (EpisodeUIModel) -> Unit,
    private val item: EpisodeUIModel,
) : Function0<Unit> {
    override fun invoke() {
        onCellClick(item)
    }
}
