/*
 * Singleton callback accepting a lazy list state; the state is ignored.
 */
package com.ixmevo.ui.newSearch

import androidx.compose.foundation.lazy.LazyListState

@Suppress
internal object SearchLayoutPreviewCategories14 : Function1<LazyListState, Unit> { override fun invoke(p1: LazyListState) { } }
