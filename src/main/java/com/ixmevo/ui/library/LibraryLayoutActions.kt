package com.ixmevo.ui.library

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ixmevo.R
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.ui.library.episodes.MenuItemText

/** A stored order came in: the podcast list is loaded again in that order. */
internal fun libraryOrderByChanged(libraryViewModel: LibraryViewModel, orderBy: PodcastOrderBy?) {
    libraryViewModel.initializeMyPodcasts()
}

/** The library tab was tapped again while shown: the list goes back to its top. */
internal suspend fun libraryTabReselected(libraryViewModel: LibraryViewModel, lazyListState: LazyListState) {
    lazyListState.animateScrollToItem(0)
}

/** An order option of the library menu: its title, and a check when it is the selected order. */
@Composable
internal fun RowScope.libraryMenuItemLabel(textResId: Int, orderBy: PodcastOrderBy, orderBySelected: PodcastOrderBy) {
    MenuItemText(textResId)
    Spacer(Modifier.weight(1f))
    AnimatedVisibility(visible = orderBy == orderBySelected) {
        Icon(painterResource(R.drawable.ic_check), "selected icon", tint = Color.White)
    }
}
