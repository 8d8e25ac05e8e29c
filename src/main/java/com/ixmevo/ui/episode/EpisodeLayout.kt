/*
 * Wraps `LibraryEpisodeCell` in Material swipe-to-dismiss rows that run episode actions instead of
 * removing the row. `RemoveAndMarkAsPlayed` accepts swipes both ways: end-to-start calls
 * `onRemove` and start-to-end calls `onMarkAsPlayed`. `MarkAsPlayedEpisodeCell` accepts only
 * start-to-end. Each keeps one remembered `DismissState`, reacts in a `LaunchedEffect` when the
 * swipe settles, and resets the state so the row slides back rather than staying dismissed. The
 * background drawn under the moving cell depends on the swipe direction and on
 * `episode.hasCompleted`.
 */
package com.ixmevo.ui.episode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_error_red
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.library.episodes.LibraryEpisodeCell

/**
 * Swipe left to remove and swipe right to mark as played; the other callbacks go straight to the
 * cell.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RemoveAndMarkAsPlayed(
    episode: EpisodeModelCompose,
    index: Int = 0,
    onClick: (EpisodeUIModel) -> Unit,
    onEpisodePlayClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onMarkAsPlayed: (EpisodeModelCompose) -> Unit,
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit,
    onRemove: (EpisodeModelCompose) -> Unit
) {
    // Holds the row's swipe offset and its settled value; it is remembered, so it lasts across
    // recompositions of this row.
    val dismissState = rememberDismissState()
    // Restarts whenever the settled value changes, for example from `Default` to
    // `DismissedToStart`; the reset below sets it back to `Default`, which relaunches the effect
    // once more with no branch matching.
    LaunchedEffect(key1 = dismissState.currentValue) {
        when {
            dismissState.isDismissed(DismissDirection.EndToStart) -> {
                // `reset` suspends while the row animates back, so the row is already at rest when
                // `onRemove` is called.
                dismissState.reset()
                onRemove(episode)
            }

            dismissState.isDismissed(DismissDirection.StartToEnd) -> {
                // The row is not reset in this branch; the shared reset after the `when` brings it
                // back.
                onMarkAsPlayed(episode)
            }

        }
        // Runs on every change of the settled value, including the return to `Default`, so neither
        // direction leaves the row dismissed.
        dismissState.reset()
    }

    // Both directions are enabled here, so the background must handle either side and the state
    // where no direction is known yet.
    SwipeToDismiss(
        state = dismissState,
        modifier = Modifier,
        directions = setOf(DismissDirection.StartToEnd, DismissDirection.EndToStart),
        background = {
            // nothing is drawn until a swipe direction is known
            val direction = dismissState.dismissDirection ?: return@SwipeToDismiss
            val image = when (direction) {
                // End-to-start shows a white trash icon on red; start-to-end shows a black check
                // icon on cyan.
                DismissDirection.EndToStart -> R.drawable.trash_ic
                else -> R.drawable.ic_check
            }
            val iconTintColor = when (direction) {
                DismissDirection.EndToStart -> Color.White
                else -> Color.Black
            }
            //align the icon to the side the swipe starts from
            val alignment = when (direction) {
                DismissDirection.StartToEnd -> Alignment.CenterStart
                else -> Alignment.CenterEnd
            }
            
            //background color by dismiss direction
            val color = when (direction) {
                DismissDirection.EndToStart -> ixmevo_error_red
                else -> ixmevo_cyan
            }

            val textString = when (direction) {
                DismissDirection.EndToStart -> {
                    stringResource(id = R.string.swipe_action_remove)
                }
                else -> {
                    // The right-swipe label follows `hasCompleted`: play when not completed,
                    // unplay when completed. The same `onMarkAsPlayed` callback is called in both
                    // cases.
                    if (!episode.hasCompleted) {
                        stringResource(id = R.string.swipe_action_play)
                    } else {
                        stringResource(id = R.string.swipe_action_unplay)
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 9.dp)
                    .background(color)
                    .padding(horizontal = 20.dp),
                contentAlignment = alignment
            ) {
                // The enclosing Box pads 9 dp at the bottom before painting, so the coloured strip
                // ends 9 dp above the row's bottom edge. The 20 dp horizontal padding is added
                // after painting, so it insets only this icon column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The empty content description leaves the icon undescribed; the Text below
                    // carries the action.
                    Image(
                        painter = painterResource(id = image),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp),
                        colorFilter = ColorFilter.tint(iconTintColor)
                    )
                    // Separates the 24 dp icon from its label by 8 dp.
                    VerticalSpacer(height = 8.dp)
                    Text(
                        text = textString,
                        color = iconTintColor,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        },
        dismissContent = {
            LibraryEpisodeCell(
                episode,
                index,
                onClick,
                onEpisodePlayClick, onSaveClick, onDownloadClick
            )
        })
}

/**
 * A right-swipe-only version of the row above, with no remove action.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MarkAsPlayedEpisodeCell(
    episode: EpisodeModelCompose,
    index: Int = 0,
    onClick: (EpisodeUIModel) -> Unit,
    onEpisodePlayClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onMarkAsPlayed: (EpisodeModelCompose) -> Unit,
    onDownloadClick: (EpisodeUIModel, EpisodeDownloadState) -> Unit
) {

    val dismissState = rememberDismissState()
    // Only a settled start-to-end dismissal acts here; the callback runs first and then `reset`
    // animates the row back. Other values, including the `Default` that follows the reset, do
    // nothing.
    LaunchedEffect(dismissState.currentValue) {
        if (dismissState.isDismissed(DismissDirection.StartToEnd)) {
            onMarkAsPlayed(episode)
            dismissState.reset()
        }
    }
    // With only `StartToEnd` allowed, the background never checks `dismissDirection`, so the cyan
    // strip is composed even while the row is at rest.
    SwipeToDismiss(
        state = dismissState,
        modifier = Modifier,
        directions = setOf(DismissDirection.StartToEnd),
        background = {

            //background color of dismiss direction : start-to-end
            val color = ixmevo_cyan
            val textString =  if (!episode.hasCompleted) {
                stringResource(id = R.string.swipe_action_play)
            } else {
                stringResource(id = R.string.swipe_action_unplay)
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 9.dp)
                    .background(color)
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon follows `hasCompleted` in the same way as the label: a check before
                    // completion and a close mark after it.
                    Icon(
                        imageVector = if (!episode.hasCompleted) {
                            Icons.Default.Check
                        } else {
                            Icons.Default.Close
                        },
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp),
                        tint = Color.Black
                    )
                    // Matches the 8 dp icon-to-label gap of the two-way row.
                    VerticalSpacer(height = 8.dp)
                    Text(
                        text = textString,
                        color = Color.Black,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        },
        dismissContent = {
            LibraryEpisodeCell(
                episode,
                index,
                onClick,
                onEpisodePlayClick, onSaveClick, onDownloadClick
            )
        })
}
