/*
 * Pairs each player setting with a label string resource and an explanation string resource, so a
 * settings screen can show both for every toggle.
 */
package com.ixmevo.ui.settings.player.model

import androidx.annotation.StringRes
import com.ixmevo.R

enum class PlayerSettingsItem(@StringRes val labelResId: Int, @StringRes val explanationResId: Int) {
    AUTOMATICALLY_CLEAR_DOWNLOADS(
        R.string.settings_auto_remove_toggle, R.string.settings_auto_remove_toggle_description
    ),
    AUTOMATICALLY_QUEUE_EPISODES(
        R.string.auto_queue_episodes, R.string.auto_queue_episodes_explanation
    );
}
