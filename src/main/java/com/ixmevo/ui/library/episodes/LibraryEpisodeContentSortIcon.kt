/*
 * Draws the continue-listening sort icon, whose image and test locator both follow the currently
 * selected sort. A tap toggles the sort and then notifies the caller.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ixmevo.R
import com.ixmevo.shared.feature.common.SortBy
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

@Composable
internal fun AnimatedVisibilityScope.sortIconButton(
    sortByFilterByState: LibraryEpisodesViewModel.SortByFilterByState,
    toggleSortContinueListening: () -> Unit,
    onSortIconClick: () -> Unit
) = Icon(
        painter = when (sortByFilterByState.selectedSort) {
            // Only LatestPlayed shows the descending image; every other SortBy value falls through
            // to the ascending image.
            SortBy.LatestPlayed -> painterResource(R.drawable.ic_continue_listening_sort_desc)
            else -> painterResource(R.drawable.ic_continue_listening_sort_asc)
        },
        contentDescription = "change sorting",
        tint = ixmevo_soft_white,
        modifier = Modifier
            .accessibilityId(ContentDescription(automationTestsLocator = Locators.continueListeningSort(sortByFilterByState.selectedSort == SortBy.LatestPlayed)))
            .clickable(color = ixmevo_soft_white) {
                // The toggle runs before onSortIconClick, so the caller is notified only after the
                // sort change has been requested.
                toggleSortContinueListening()
                onSortIconClick()
            }
    )
