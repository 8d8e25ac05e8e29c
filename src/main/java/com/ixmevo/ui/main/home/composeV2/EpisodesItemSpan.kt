/*
 * Turns a per-item span lambda into the (scope, index) form a lazy grid asks for, passing the
 * scope through unchanged and resolving the index against items.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import kotlin.jvm.functions.Function2

private class EpisodesItemSpan<T>(
    private val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws here rather than falling back to a default span.
        return span.invoke(scope, items[index])
    }
}
