package com.ixmevo.ui.main.home

import androidx.compose.runtime.Composable
import com.ixmevo.ui.main.home.compose.HomeFeedLoadingPlaceholder

/** Stable composable lambda that shows the home feed loading placeholder. */
internal val homeLayoutLoadingLambda: @Composable () -> Unit = {
    HomeFeedLoadingPlaceholder()
}
