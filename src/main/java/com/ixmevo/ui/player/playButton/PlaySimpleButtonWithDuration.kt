/*
 * Draws a small translucent pill-shaped play/pause control with an optional duration label,
 * switching its icon by PlaybackState. The public composable maps the state to one shared click
 * action and shows one of three animated icon groups (pause, spinner, play) followed by the text.
 * The private helpers draw each icon group, and the previews render Idle, Playing and Buffering,
 * each with and without a duration.
 */
package com.ixmevo.ui.player.playButton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.ui.common.IxmevoIconButton
import com.ixmevo.ui.common.IxmevoText

/**
 * Button with transparent background, with transitional elements animations:
 * Idle - to indicate to play episode
 * Buffering - indicate that action is in the progress
 * Playing - to indicate to pause episode
 * */
@Composable
fun PlaySimpleButtonWithDuration(
    state: PlaybackState,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    duration: String?,
    size: Dp = 16.dp,
    modifier: Modifier = Modifier,
) {
    // Replaces Material's default minimum button size, so the pill stays 24dp tall and hugs its
    // icon and text instead of widening to the default minimum width.
    val buttonHeight = 24.dp
    val buttonMinWidth = 1.dp

    // A corner radius far above half the 24dp height gets clamped, so the ends come out fully
    // rounded.
    val shape = RoundedCornerShape(100.dp)
    // Translucent white fill and border, so the pill reads as a tint over whatever lies behind it.
    val containerColor = Color(0x1AFFFFFF)
    val border = BorderStroke(0.5.dp, color = Color(0x0DFFFFFF))

    // Keyed on state and both callbacks so the lambda is rebuilt when any of them changes; without
    // the state key a button that moved from Idle to Playing would keep calling onPlayClick.
    val onClick: () -> Unit = remember(state, onPauseClick, onPlayClick) {
        {
            when (state) {
                PlaybackState.Playing -> onPauseClick()
                PlaybackState.Idle -> onPlayClick()
                // Taps on the pill are ignored in Buffering, Ended and Continue.
                PlaybackState.Buffering -> Unit
                PlaybackState.Ended -> Unit
                PlaybackState.Continue -> Unit
            }

        }
    }

    // Zero content padding leaves the Row's 4dp horizontal padding as the only inset.
    Button(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = buttonHeight)
            .widthIn(min = buttonMinWidth),
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(backgroundColor = containerColor),
        contentPadding = PaddingValues(0.dp),
        // TODO recheck if we need interaction source for progressbars
    ) {
        // Icon group first, then the duration text, both centred vertically.
        Row(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // todo check if we need this animation
            MildSpringAnimatedVisibility(
                visible = state == PlaybackState.Playing,
            ) {
                // Pause icon only; pausing comes from the pill's own onClick.
                PlayingContent()
            }

            // todo there is no such animation right now
            MildSpringAnimatedVisibility(
                visible = state == PlaybackState.Buffering,
            ) {
                // todo 1) add icon of loading animation 2) check that we need this container width for the better UX
                BufferingContent(
                    duration = duration,
                    size = size,
                )
            }

            // Ended and Continue reuse the Idle play icon. That icon has its own click handler, so
            // in those states tapping the icon still calls onPlayClick even though tapping the
            // rest of the pill does nothing.
            MildSpringAnimatedVisibility(
                visible = state == PlaybackState.Idle || state == PlaybackState.Ended || state == PlaybackState.Continue,
            ) {
                // The caller's modifier is applied only here, after the icon's padding and size.
                IdleContent(
                    duration = duration,
                    size = size,
                    modifier = modifier,
                    onPlayClick = onPlayClick
                )
            }
            // show text
            duration?.let {
                // The label is shown in every state whenever duration is non-null.
                IxmevoText(
                    text = it,
                    style = TextStyle(
                        fontSize = 11.sp,
                        fontWeight = FontWeight(400),
                        color = ixmevo_white,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                        fontFamily = fonts,
                    ),
                    modifier = Modifier
                        .padding(end = 4.dp),

                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Pause icon; the click is handled by the button.
 */
@Composable
private fun PlayingContent() {
    // Fixed at 16dp whatever size is passed.
    Icon(
        painter = painterResource(R.drawable.ic_pause_no_bg),
        contentDescription = null,
        tint = ixmevo_white,
        modifier = Modifier.size(16.dp),
    )
}

/**
 * A spinner in place of the icon; a gap separates it from the duration text when there is one.
 */
@Composable
private fun BufferingContent(duration: String?, size: Dp) {
    // Padding comes before size, so the gap sits outside the spinner: with size 16dp and a
    // duration, the slot is 20dp wide and the spinner is 16dp.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(end = if (duration != null) 4.dp else 0.dp)
            .size(size),
        color = ixmevo_white,
        strokeWidth = 2.dp,
    )
}

/**
 * Play icon, clickable on its own as well.
 */
@Composable
private fun IdleContent(duration: String?, size: Dp, modifier: Modifier, onPlayClick: () -> Unit) {
    // Same padding-then-size order as the spinner, so the play icon takes the same slot width.
    IxmevoIconButton(
        R.drawable.ic_play_no_bg,
        ixmevo_white,
        onClick = onPlayClick,
        modifier = Modifier
            .padding(end = if (duration != null) 4.dp else 0.dp)
            .size(size)
            .then(modifier),
    )
}

@Preview
@Composable
private fun PreviewIdle() {
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Idle,
        onPlayClick = {},
        onPauseClick = {},
        duration = "43m",
    )
}

/**
 * With a null duration there is no label and no end gap, so the pill wraps just the icon plus the
 * Row padding.
 */
@Preview
@Composable
private fun PreviewIdleNullDuration() {
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Idle,
        onPlayClick = {},
        onPauseClick = {},
        duration = null,
    )
}

@Preview
@Composable
private fun PreviewPlaying() {
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Playing,
        onPlayClick = {},
        onPauseClick = {},
        duration = "43m",
    )
}

@Preview
@Composable
private fun PreviewPlayingNullDuration() {
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Playing,
        onPlayClick = {},
        onPauseClick = {},
        duration = null,
    )
}

@Preview
@Composable
private fun PreviewBuffering() {
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Buffering,
        onPlayClick = {},
        onPauseClick = {},
        duration = "43m",
    )
}

@Preview
@Composable
private fun PreviewBufferingNullDuration() {
    // Spinner with no end padding, since no label follows it.
    PlaySimpleButtonWithDuration(
        state = PlaybackState.Buffering,
        onPlayClick = {},
        onPauseClick = {},
        duration = null,
    )
}
