/*
 * Keeps composable lambdas as internal singletons, so each is created once and reused within the
 * module; three are empty RowScope lambdas and two show BackNavigationChevron.
 */
package com.ixmevo.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.ixmevo.ui.common.BackNavigationChevron

object ComposableSingletonsIxmevoAppBarKt {
    /**
     * An empty RowScope lambda that draws nothing, the same as lambda_4 and lambda_5.
     */
    internal val lambda_1: @Composable (RowScope.() -> Unit) = {}
    internal val lambda_2: @Composable (() -> Unit) = { BackNavigationChevron() }
    internal val lambda_3: @Composable (() -> Unit) = { BackNavigationChevron() }
    internal val lambda_4: @Composable (RowScope.() -> Unit) = {}
    internal val lambda_5: @Composable (RowScope.() -> Unit) = {}
}
