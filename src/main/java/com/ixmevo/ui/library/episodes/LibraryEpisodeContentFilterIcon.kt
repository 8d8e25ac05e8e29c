/*
 * Draws the sort-and-filter icon inside an animated visibility scope, with a test locator
 * attached. A tap flips the shared expanded state and then notifies the caller.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

@Composable
internal fun AnimatedVisibilityScope.filterIconButton(
    onFilterIconClick: () -> Unit,
    expandedState: MutableState<Boolean>
) = Icon(
        painter = painterResource(R.drawable.ic_episodes_sort),
        contentDescription = "Sort and filter options",
        tint = ixmevo_soft_white,
        modifier = Modifier.clickable {
            // The flag flips before the callback runs, so onFilterIconClick sees the new value:
            // false becomes true on the first tap and false again on the second.
            expandedState.value = !expandedState.value
            onFilterIconClick()
        }.accessibilityId(ContentDescription(automationTestsLocator = Locators.libraryEpisodesMenu))
    )
