/*
 * Accepts a LazyListState and leaves it untouched, neither reading nor changing it.
 */
package com.ixmevo.ui.newSearch

import androidx.compose.foundation.lazy.LazyListState

internal object PreviewNoHitsListStateChange : (LazyListState) -> Unit {
    override fun invoke(it: LazyListState) {
    }
}
