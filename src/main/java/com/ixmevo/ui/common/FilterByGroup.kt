/*
 * Pairs a list of filter options with the one currently selected.
 */
package com.ixmevo.ui.common

import com.ixmevo.shared.feature.common.FilterBy

data class FilterByGroup(
    val filterByOptions: List<FilterBy>,
    val selectedFilterBy: FilterBy
)
