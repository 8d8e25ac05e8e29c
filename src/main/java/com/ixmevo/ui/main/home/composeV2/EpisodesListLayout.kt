/*
 * Renders a home-screen section that shows episodes in a two-row, horizontally scrolling, snapping
 * grid inside a rounded card, with an optional title above it. EpisodesListLayout hands each new
 * incoming list to EpisodesListViewModel and renders the view model's state list, not the raw
 * input. It forwards one-off view events to EpisodesListLayoutCollector. It also wires each user
 * action to a view model call followed by analytics reports. EpisodesListLayoutInternal only lays
 * things out and passes the list plus an index to EpisodesListItem for each cell. EpisodeItem
 * draws one episode row and reports clicks through its callbacks.
 */
package com.ixmevo.ui.main.home.composeV2

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.analytics.facadeV2.values.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoAsyncImage
import com.ixmevo.ui.common.IxmevoIconButton
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.main.home.composeV2.analytics.trackHomeEvent
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel
import com.ixmevo.ui.player.playButton.PlaySimpleButton
import com.ixmevo.ui.player.playButton.PlaybackState

/**
 * Shared by the cover's clip and its border so that both follow the same rounded outline.
 */
private val coverCornerRadius = 10.dp

@Composable
fun EpisodesListLayout(
    viewModel: EpisodesListViewModel,
    items: List<EpisodeUIModel>,
    title: String?,
    snackbarBindingRoot: View,
    analytics: HomeAnalytics
) {
    // Collection is lifecycle-aware, so updates stop arriving while the lifecycle is below
    // STARTED. Each new state value recomposes the grid.
    val list = viewModel.viewState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    // Keyed on items, so this effect restarts and pushes the list again whenever the parent passes
    // a list that is not equal to the previous one.
    LaunchedEffect(items) {
        viewModel.setEpisodes(items)
    }
    // A constant key means collection starts once, when the composable enters composition, and is
    // cancelled when it leaves. The context and snackbarBindingRoot captured at that first launch
    // stay in use even if later recompositions pass different values.
    LaunchedEffect(null) {
        viewModel.viewEvents.collect(EpisodesListLayoutCollector(context, snackbarBindingRoot))
    }
    // Every callback calls the view model before analytics. trackHomeEvent and the impression
    // index are computed against the caller's items, not the view state list. indexOf returns the
    // first equal element's position, or -1 if the model is not in items.
    EpisodesListLayoutInternal(
        title = title,
        list = list,
        onPlayClick = {
            viewModel.play(it)
            analytics.clickContentPlay(it.id.toString(), it.title, "episode")
            analytics.trackHomeEvent(it, items)
        },
        onPauseClick = {
            viewModel.pause()
            analytics.clickContentPause(it.id.toString(), it.title, "episode")
            analytics.trackHomeEvent(it, items)
        },
        onSaveClick = {
            if (it.isSaved) {
                // The isSaved flag on the clicked model decides the branch, so a model that is
                // already saved is removed and any other model is added.
                viewModel.removeFromSaved(it)
                analytics.clickContentRemoveSave(
                    it.id.toString(),
                    it.title,
                    "episode"
                )
            } else {
                viewModel.addToSaved(it)
                analytics.clickContentSave(it.id.toString(), it.title, "episode")
            }
            analytics.trackHomeEvent(it, items)
        },
        onCellClick = {
            viewModel.goToEpisodeDetails(it.id)
            analytics.trackHomeEvent(it, items)
        },
        trackImpression = {
            analytics.homeScreenImpression(
                contentId = it.id.toString(),
                contentKind = Analytics.contentKindEpisode,
                contentName = it.title,
                itemIndex = items.indexOf(it),
                itemsCount = items.size
            )
        }
    )
}

/**
 * Stateless apart from the grid scroll state, so previews can drive it with a plain list and no-op
 * callbacks.
 */
@Composable
private fun EpisodesListLayoutInternal(
    title: String?,
    list: List<EpisodesListViewModel.Item>,
    onPlayClick: (EpisodeUIModel) -> Unit,
    onPauseClick: (EpisodeUIModel) -> Unit,
    onSaveClick: (EpisodeUIModel) -> Unit,
    onCellClick: (EpisodeUIModel) -> Unit,
    trackImpression: (EpisodeUIModel) -> Unit
) {
    // The same state object must go to both the snap provider and the grid; snapping reads that
    // state's layout info to pick the target item.
    val state = rememberLazyGridState()
    // With SnapPosition.Start, a fling settles with an item aligned to the start edge of the
    // viewport instead of stopping part-way through a column.
    val snapFlingBehavior =
        rememberSnapFlingBehavior(SnapLayoutInfoProvider(state, SnapPosition.Start))
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null title drops both the header text and its 8dp spacer, so the card sits directly at
        // the top.
        if (title != null) {
            IxmevoText(
                text = title.uppercase(),
                fontWeight = FontWeight(500),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                color = ixmevo_soft_white,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                letterSpacing = 0.14.sp,
                textAlign = TextAlign.Start,
            )
            VerticalSpacer(height = 8.dp)
        }
        // Background, border and clip all use the same 40dp shape. The clip comes last so that
        // scrolled grid content is cut to the rounded card instead of spilling past its corners.
        Column(
            modifier = Modifier
                .background(
                    color = ixmevo_cinder, shape = RoundedCornerShape(40.dp)
                )
                .border(
                    0.5.dp, ixmevo_licorice, RoundedCornerShape(40.dp)
                )
                .clip(
                    shape = RoundedCornerShape(40.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(height = 24.dp)
            // Two fixed rows in 224dp with 8dp between them give (224 - 8) / 2 = 108dp per row,
            // enough for a 104dp-tall EpisodeItem. A horizontal grid fills each column top to
            // bottom, so index 0 is top-left, index 1 is below it and index 2 starts the second
            // column.
            LazyHorizontalGrid(
                rows = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(224.dp),
                state = state,
                contentPadding = PaddingValues(horizontal = 16.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                flingBehavior = snapFlingBehavior
            ) {
                // Cells are identified only by position, with no key. The whole list and the index
                // are passed instead of the item itself.
                items(list.size) {
                    EpisodesListItem(
                        list,
                        it,
                        trackImpression,
                        onPlayClick,
                        onPauseClick,
                        onSaveClick,
                        onCellClick
                    )
                }
            }
            VerticalSpacer(height = 22.dp)
        }
    }
}

/**
 * Fixed at 272 x 104dp. The cover takes 104dp, the gap takes 12dp and the text and controls share
 * the rest.
 */
@Composable
fun EpisodeItem(
    model: EpisodeUIModel,
    onPlayClick: (EpisodeUIModel) -> Unit,
    onPauseClick: (EpisodeUIModel) -> Unit,
    onSaveButtonClick: (EpisodeUIModel) -> Unit,
    playbackState: PlaybackState,
    onCellClick: (EpisodeUIModel) -> Unit,
) {
    Row(
        modifier = Modifier
            .width(272.dp)
            .height(104.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The clip comes before the border and the click, so the border and the click ripple both
        // follow the rounded cover corners.
        IxmevoAsyncImage(
            imageUrl = model.imageUrl ?: "",
            modifier = Modifier
                .size(104.dp)
                .clip(shape = RoundedCornerShape(coverCornerRadius))
                .border(
                    0.5.dp, Color(0x1AFFFFFF), RoundedCornerShape(coverCornerRadius)
                )
                .clickable { onCellClick(model) }
        )
        HorizontalSpacer(width = 12.dp)
        // SpaceBetween pins the title and description to the top of the 104dp height and the
        // control row to the bottom.
        Column(
            modifier = Modifier.height(104.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column {
                // Starts at 0, so on the first frame the description gets 2 lines; once the
                // title's layout reports 1 line, a recomposition raises it to 3. Either way the
                // text block stays at most 1 × 18 + 3 × 16 = 66sp or 2 × 18 + 2 × 16 = 68sp tall.
                var titleLineCount by remember { mutableStateOf(0) }
                IxmevoText(
                    text = model.title,
                    fontWeight = FontWeight.W500,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    color = ixmevo_soft_white,
                    modifier = Modifier.clickableNoRipple { onCellClick(model) },
                    letterSpacing = 0.sp,
                    maxLines = 2,
                    onTextLayout = {
                        titleLineCount = it.lineCount
                    }
                )
                // The description gets an extra line when the title fits on one line
                IxmevoText(
                    text = model.description,
                    fontWeight = FontWeight.W400,
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                    color = ixmevo_silver,
                    modifier = Modifier.clickableNoRipple { onCellClick(model) },
                    letterSpacing = 0.sp,
                    maxLines = if (titleLineCount == 1) 3 else 2
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The saved icon uses Color.Unspecified so the drawable keeps its own colours,
                    // while the unsaved icon is tinted white. Both call the same callback, and the
                    // caller decides whether to add or remove.
                    when (model.isSaved) {
                        true -> IxmevoIconButton(
                            resource = R.drawable.ic_added,
                            tint = Color.Unspecified,
                            onClick = { onSaveButtonClick(model) },
                            modifier = Modifier.size(24.dp)
                        )

                        false -> IxmevoIconButton(
                            resource = R.drawable.ic_add,
                            tint = ixmevo_white,
                            onClick = { onSaveButtonClick(model) },
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    HorizontalSpacer(width = 8.dp)
                    IxmevoText(
                        text = model.dateFormatted,
                        fontWeight = FontWeight.W400,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        color = ixmevo_silver,
                        maxLines = 2
                    )
                }
                // The caller supplies the playback state. Both callbacks are handed over, and
                // PlaySimpleButton chooses which one a tap invokes.
                PlaySimpleButton(
                    state = playbackState,
                    onPlayClick = { onPlayClick(model) },
                    onPauseClick = { onPauseClick(model) }
                )
            }
        }
    }
}

/**
 * Previews a placeholder episode in the Idle playback state.
 */
@Preview
@Composable
private fun EpisodeItemPreview() {
    EpisodeItem(
        model = EpisodeUIModel.empty(),
        onPlayClick = {},
        onPauseClick = {},
        onSaveButtonClick = {},
        playbackState = PlaybackState.Idle,
        onCellClick = {}
    )
}

/**
 * Same placeholder as the previous preview, but in the Buffering state, to check the play button's
 * other appearance.
 */
@Preview
@Composable
private fun EpisodeItemPreview2() {
    EpisodeItem(
        model = EpisodeUIModel.empty(),
        onPlayClick = {},
        onPauseClick = {},
        onSaveButtonClick = {},
        playbackState = PlaybackState.Buffering,
        onCellClick = {}
    )
}

/**
 * With an empty list, this preview shows only the uppercased title and the empty rounded card with
 * its spacers.
 */
@Preview
@Composable
private fun EpisodesGridPreview() {
    EpisodesListLayoutInternal(
        title = "Don't miss episodes",
        list = listOf(),
        onPlayClick = {},
        onPauseClick = {},
        onSaveClick = {},
        onCellClick = {},
        trackImpression = {}
    )
}
