/*
 * Pairs the offered sort options with the currently selected one.
 */
package com.ixmevo.ui.common

import com.ixmevo.shared.feature.common.SortBy

data class SortByGroup(
    val sortByOptions: List<SortBy>,
    val selectedSortBy: SortBy,
)
