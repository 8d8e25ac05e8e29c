/*
 * Holds a composable lambda that renders PlayerSettingsLayoutContent with a fixed three-entry list
 * of settings and their on/off states.
 */
package com.ixmevo.ui.settings.player

import androidx.compose.runtime.Composable
import com.ixmevo.ui.settings.player.model.PlayerSettingsItem
import com.ixmevo.ui.settings.player.model.PlayerSettingsUIModel

object ComposableSingletonsPlayerSettingsLayoutKt {
    /**
     * The trailing callback ignores both arguments, so toggling a row here changes nothing.
     */
    var lambda1: @Composable () -> Unit = {
        PlayerSettingsLayoutContent(
            listOf(
                PlayerSettingsUIModel(
                    PlayerSettingsItem.AUTOMATICALLY_CLEAR_DOWNLOADS,
                    true
                ),
                PlayerSettingsUIModel(
                    PlayerSettingsItem.AUTOMATICALLY_QUEUE_EPISODES,
                    false
                ),
                PlayerSettingsUIModel(
                    PlayerSettingsItem.AUTOMATICALLY_CLEAR_DOWNLOADS,
                    true
                )
            ),
            { _, _ -> }
        )
    }
}
