/*
 * Holds one player setting together with whether its toggle is checked.
 */
package com.ixmevo.ui.settings.player.model

import com.ixmevo.shared.test.NoTest

@NoTest
data class PlayerSettingsUIModel(val item: PlayerSettingsItem, val isChecked: Boolean)
