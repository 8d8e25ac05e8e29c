/*
 * A file-private singleton SortBy callback that ignores every value passed in.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.SortBy

/** No-op sort selection handler. */
private object EmptySortByClick: (SortBy) -> Unit {
    override fun invoke(sortBy: SortBy) {
    }
}
