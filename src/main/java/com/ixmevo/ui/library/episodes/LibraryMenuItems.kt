package com.ixmevo.ui.library.episodes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.SortBy

/** Click of a sort option in the library menu: selects it, then closes the menu. */
internal fun SortBy.sortItemClick(onSortByClicked: (SortBy) -> Unit, onDismissRequest: () -> Unit): () -> Unit = {
    onSortByClicked(this)
    onDismissRequest()
}

/** A sort option row: its title, and a check when it is the selected sort. */
internal fun SortBy.sortItemContent(state: LibraryEpisodesViewModel.SortByFilterByState): @Composable RowScope.() -> Unit = {
    MenuItemText(titleResourceId)
    Spacer(Modifier.weight(1f))
    AnimatedVisibility(visible = this@sortItemContent == state.selectedSort, content = ComposableSingletonsLibraryEpisodesLayout.lambda_1)
}

/** Click of a filter option: hide-played toggles, the others select the filter; then the menu closes. */
internal fun FilterBy.filterItemClick(
    onToggleHidePlayed: () -> Unit,
    onFilterByClicked: (FilterBy) -> Unit,
    onDismissRequest: () -> Unit
): () -> Unit = {
    if (this is FilterBy.HidePlayed) onToggleHidePlayed() else onFilterByClicked(this)
    onDismissRequest()
}

/** A filter option row: its title, and a check when it is the selected filter. */
internal fun FilterBy.filterItemContent(state: LibraryEpisodesViewModel.SortByFilterByState): @Composable RowScope.() -> Unit = {
    MenuItemText(titleResourceId)
    Spacer(Modifier.weight(1f))
    AnimatedVisibility(visible = this@filterItemContent == state.selectedFilter, content = ComposableSingletonsLibraryEpisodesLayout.lambda_3)
}
