/*
 * A file-private singleton FilterBy callback whose invoke ignores its argument.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.FilterBy

/** No-op filter selection handler. */
private object EmptyFilterByClick: (FilterBy) -> Unit {
    override fun invoke(filterBy: FilterBy) {
    }
}
