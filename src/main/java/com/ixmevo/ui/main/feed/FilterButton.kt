/*
 * Row model for a filter chip: its type, selection state, list position and label.
 */
package com.ixmevo.ui.main.feed

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class FilterButton(
    val selected: Boolean,
    val type: FilterButtonType,
    val position: Int,
    val title: String
) : ViewModel
