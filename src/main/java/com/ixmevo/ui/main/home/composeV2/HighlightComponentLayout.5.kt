package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.ui.common.IxmevoIconButton
import com.ixmevo.ui.player.playButton.PlayButtonMode
import com.ixmevo.ui.player.playButton.PlayWaveformButton
import com.ixmevo.ui.player.playButton.PlaybackProgressState
import com.ixmevo.ui.player.playButton.PlaybackState

/**
 * The card's control row passes callbacks through unchanged. Only onMoreClick receives the item.
 */
@Composable
private fun ControlSection(
    item: HomeFeedItemUi.HighlightCarouselItem,
    onMoreClick: (HomeFeedItemUi.HighlightCarouselItem) -> Unit,
    onAddClick: () -> Unit,
    isCurrentItemPlaying: Boolean,
    onPlayClick: () -> Unit,
    playbackState: PlaybackState,
    playbackProgress: PlaybackProgressState
) {
    // SpaceBetween pins the play button to the start and the icon group to the end, each inset
    // 24dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bottom Left: Play Button
        // For podcast highlights, auto-select latest episode for behavior
        val buttonMode = when (item) {
            is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> PlayButtonMode.Standard
            is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> PlayButtonMode.PlayLatest
        }
        // Both highlight kinds pass episodeDuration. Only the mode differs, and podcast highlights
        // get PlayLatest.
        PlayWaveformButton(duration = item.episodeDuration,
            onClick = onPlayClick,
            isCurrentItemPlaying = isCurrentItemPlaying,
            mode = buttonMode,
            playbackState = playbackState,
            progressState = playbackProgress)

        // Bottom Right: More and Add buttons
        MoreDotsAndFollowButtons(
            item = item,
            onMoreClick = onMoreClick,
            onAddClick = onAddClick
        )
    }
}

/**
 * The when expressions here and in ControlSection have no else branch. A new HighlightCarouselItem
 * subtype won't compile until both handle it.
 */
@Composable
private fun MoreDotsAndFollowButtons(
    item: HomeFeedItemUi.HighlightCarouselItem,
    onMoreClick: (HomeFeedItemUi.HighlightCarouselItem) -> Unit,
    onAddClick: () -> Unit
) {
    // Two 24dp icons with 8dp between them make a group 56dp wide.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // More button
        IxmevoIconButton(
            iconId = R.drawable.ic_more,
            tintColor = ixmevo_white,
            onClick = { onMoreClick(item) },
            modifier = Modifier
                .size(24.dp)
                .padding(0.dp)
        )

        // Follow/Save button
        val isSaved = when (item) {
            is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight ->
                item.isEpisodeSaved
            is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight ->
                item.isPodcastFollowed
        }
        // The == true check also sends a null flag to the add icon. Both icons call the same
        // onAddClick, so the caller decides whether a tap saves or removes.
        if (isSaved == true) {
            // Added button (don't apply tints, original colors)
            IxmevoIconButton(
                iconId = R.drawable.ic_added,
                tintColor = Color.Unspecified,
                onClick = onAddClick,
                modifier = Modifier
                    .size(24.dp)
                    .padding(0.dp)
            )
        } else {
            // Not saved yet - show ic_add (tinted default style)
            IxmevoIconButton(
                iconId = R.drawable.ic_add,
                tintColor = ixmevo_white,
                onClick = onAddClick,
                modifier = Modifier
                    .size(24.dp)
                    .padding(0.dp)
            )
        }
    }
}
