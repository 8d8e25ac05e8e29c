package com.ixmevo.ui.settings.developerOptions

import androidx.compose.runtime.Composable

// Layout content with no-op callbacks and disabled toggles
internal val developerOptionsLayoutPreviewContent: @Composable () -> Unit = {
    DeveloperOptionsLayoutContent(
        {},
        {},
        {},
        {},
        false,
        {},
        emptyList<Pair<String, Map<String, String>>>().iterator(),
        {},
        false,
        {},
        {}
    )
}
