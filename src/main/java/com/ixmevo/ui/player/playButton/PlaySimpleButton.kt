/*
 * Draws a small white circular playback control whose contents follow a PlaybackState: a spinner
 * while buffering, a play icon for Continue, Idle and Ended, and a pause icon while playing. The
 * caller owns the state and both click callbacks; this composable only chooses which callback the
 * visible icon triggers.
 */
package com.ixmevo.ui.player.playButton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_black
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.ui.common.IxmevoIconButton

/**
 * The caller's modifier is chained onto the inner icon button, not onto the outer circle or the
 * spinner, so it cannot resize or move the white circle itself.
 */
@Composable
fun PlaySimpleButton(
    state: PlaybackState,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    size: Dp = 20.dp,
    modifier: Modifier = Modifier,
) {
    // The circle always takes the full size; with the 20dp default the spinner is 10dp and either
    // icon 16dp.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(ixmevo_white),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            PlaybackState.Buffering -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(size * 0.5f),
                    color = ixmevo_black,
                    strokeWidth = 2.dp,
                    trackColor = ixmevo_black.copy(alpha = 0.2f),
                )
            }

            // The play icon gets a 1dp start padding inside the centred circle, nudging it right;
            // padding comes before size, so the icon keeps its 80% size.
            PlaybackState.Continue, PlaybackState.Idle, PlaybackState.Ended -> {
                IxmevoIconButton(
                    R.drawable.ic_play_no_bg, Color.Unspecified,
                    onClick = onPlayClick,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .size(size * 0.8f)
                        .then(modifier),
                )
            }

            // Only this branch wires onPauseClick; padding(0.dp) leaves the pause icon exactly
            // centred.
            PlaybackState.Playing -> {
                IxmevoIconButton(
                    R.drawable.ic_pause_no_bg, Color.Unspecified,
                    onClick = onPauseClick,
                    modifier = Modifier
                        .padding(0.dp)
                        .size(size * 0.8f)
                        .then(modifier),
                )
            }

            else -> {}
        }
    }
}

/**
 * Each preview uses the default 20dp size and no-op callbacks, one per visible branch.
 */
@Preview
@Composable
private fun PreviewBuffering() {
    PlaySimpleButton(
        state = PlaybackState.Buffering,
        onPlayClick = {},
        onPauseClick = {},
    )
}

@Preview
@Composable
private fun PreviewIdle() {
    PlaySimpleButton(
        state = PlaybackState.Idle,
        onPlayClick = {},
        onPauseClick = {},
    )
}

@Preview
@Composable
private fun PreviewPlaying() {
    PlaySimpleButton(
        state = PlaybackState.Playing,
        onPlayClick = {},
        onPauseClick = {},
    )
}
