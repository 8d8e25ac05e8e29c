/*
 * Updates the toolbar sort icon on each filter change by setting its visibility and a content
 * description derived from the filter.
 */
package com.ixmevo.ui.main.feed

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class FeedFragmentObserveData3(
    private val fragment: FeedFragment
) : FlowCollector<FilterButtonType> {
    override suspend fun emit(value: FilterButtonType) {
        // For example, SAVED gives "sort_icon_saved".
        fragment.binding.toolbarSortIcon.contentDescription = "sort_icon_${value.name.lowercase()}"
        // Sorting is offered only for the Downloaded and Saved filters. Every other filter uses
        // GONE, which hides the icon and frees its space.
        fragment.binding.toolbarSortIcon.visibility = when (value) {
            FilterButtonType.DOWNLOADED, FilterButtonType.SAVED -> View.VISIBLE
            else -> View.GONE
        }
    }
}
