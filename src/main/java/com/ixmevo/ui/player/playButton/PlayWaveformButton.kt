/*
 * A pill-shaped play control that swaps between pause, play and replay icons, shows a small
 * animated progress bar while playback is under way, and picks a label from remaining time, total
 * duration or a "play latest" string. PlayWaveformButton derives a completed flag from the
 * progress state and uses it with isPlaying to drive each icon's AnimatedVisibility and the
 * label's `when` chain. Progress reaches the private ProgressBar through a lambda. ProgressBar
 * springs toward that fraction and paints a track and a fill on a Canvas. The previews render the
 * button with fixed states.
 */
package com.ixmevo.ui.player.playButton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_black
import com.ixmevo.shared.theme.ixmevo_black_alpha_10
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_white
import com.ixmevo.ui.common.HorizontalSpacer
import kotlin.math.max

@Composable
fun PlayWaveformButton(
    duration: String?,
    onClick: () -> Unit,
    isPlaying: Boolean,
    mode: PlayButtonMode = PlayButtonMode.Standard,
    state: PlaybackState = PlaybackState.Idle,
    playbackProgress: PlaybackProgressState,
) {
    // Either condition alone marks completion, so a set hasCompleted flag shows replay even if
    // progress has not reached exactly 1F.
    val isCompleted = (playbackProgress.progress == 1F || playbackProgress.hasCompleted)

    // Content padding is zeroed so the row's own spacers set the insets, while the 32dp height and
    // 40dp width minimums keep the button tappable even when the label is empty.
    Button(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = 32.dp)
            .widthIn(min = 40.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ixmevo_white
        ),
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Leading inset, since the button's content padding is zero.
            HorizontalSpacer(2.dp)

            // Pause depends only on isPlaying, so it also shows while playing a completed item;
            // inside a Row, AnimatedVisibility falls back to its row defaults because no
            // transitions are given.
            AnimatedVisibility(visible = isPlaying) {
                Icon(
                    imageVector = Icons.Filled.Pause,
                    modifier = Modifier.size(16.dp),
                    contentDescription = stringResource(id = R.string.pause),
                    tint = ixmevo_black,
                )
            }

            // Play and replay split the not-playing case on isCompleted, so when paused exactly
            // one of them is visible.
            AnimatedVisibility(
                visible = (!isPlaying && !isCompleted),
                enter = expandHorizontally(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
                exit = shrinkHorizontally(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    modifier = Modifier.size(16.dp),
                    contentDescription = stringResource(id = R.string.play),
                    tint = ixmevo_black,
                )
            }

            AnimatedVisibility(
                visible = !isPlaying && isCompleted,
                enter = fadeIn() + expandHorizontally(),
                exit = fadeOut() + shrinkHorizontally(),
            ) {
                Icon(
                    imageVector = Icons.Filled.Replay,
                    modifier = Modifier.size(16.dp),
                    contentDescription = stringResource(id = R.string.play),
                    tint = ixmevo_black,
                )
            }

            // `&&` binds tighter than `||`, so the bar shows while playing at any progress, or
            // when paused strictly between 0 and 1. It stays hidden for a fresh item (0F) and a
            // finished one (1F).
            AnimatedVisibility(
                visible = (isPlaying || playbackProgress.progress > 0F && playbackProgress.progress < 1F),
                enter = expandHorizontally(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
                exit = shrinkHorizontally(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
            ) {
                HorizontalSpacer(4.dp)

                // A lambda rather than a value is passed, so ProgressBar reads the current
                // progress each time it composes.
                ProgressBar(
                    progressProvider = {
                        playbackProgress.progress
                    },
                    modifier = Modifier.padding(bottom = 1.dp),
                )
            }

            // Remaining time while playing or resumed, otherwise the duration or a "play latest" label
            val buttonText = when {
                // Branches are tried in order and the first match wins; while playing, a null
                // remaining time shows "0:00" unless completed, in which case the duration is
                // shown.
                isPlaying -> {
                    if (!isCompleted) {
                        playbackProgress.prettyLengthRemaining() ?: "0:00"
                    } else {
                        duration
                    }
                }

                // Paused with positive progress and not buffering shows remaining time. Because
                // this takes any positive progress first, the next branch is reached only while
                // buffering or when hasCompleted is set with progress at or below 0F.
                isPlaying.not() && (playbackProgress.progress > 0F) && (state != PlaybackState.Buffering) -> {
                    playbackProgress.prettyLengthRemaining() ?: duration
                }

                (isPlaying.not() && (playbackProgress.progress == 1F || isCompleted)) -> {
                    duration
                }

                else -> {
                    // Reached only when not playing and not completed, with progress at or below
                    // 0F or the state Buffering.
                    when (mode) {
                        PlayButtonMode.Standard -> {
                            playbackProgress.prettyLengthRemaining() ?: duration
                        }

                        PlayButtonMode.PlayLatest -> {
                            if (playbackProgress.progress > 0F && state != PlaybackState.Buffering) {
                                playbackProgress.prettyLengthRemaining() ?: duration
                            } else if (state == PlaybackState.Buffering || isCompleted) {
                                // While buffering, the label falls back from remaining time to
                                // duration and finally to the play_latest string, so it shows
                                // something even when both are null.
                                playbackProgress.prettyLengthRemaining() ?: duration
                                    ?: stringResource(id = R.string.play_latest)
                            } else {
                                // Idle in PlayLatest mode, the label always reads play_latest
                                // instead of a time.
                                stringResource(id = R.string.play_latest)
                            }
                        }
                    }
                }
            }

            // Always visible; a null buttonText, such as a null duration reached through a branch
            // with no fallback, renders as an empty string.
            AnimatedVisibility(visible = true) {
                Text(
                    text = buttonText.orEmpty(),
                    style = MaterialTheme.typography.subtitle2,
                    color = ixmevo_black,
                )
            }
        }
    }
}

/**
 * Draws a fixed-size track with a fill whose width follows the animated progress fraction.
 */
@Composable
private fun ProgressBar(
    progressProvider: () -> Float,
    modifier: Modifier = Modifier,
    barColor: Color = ixmevo_black_alpha_10,
    progressColor: Color = ixmevo_cyan,
    defaultRadius: Dp = 4.dp,
    dotWidth: Dp = 24.dp,
) {
    // A very low stiffness makes the fill glide toward each new target, and a target change
    // mid-flight redirects the running animation.
    val animatedProgress = animateFloatAsState(
        targetValue = progressProvider(),
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessVeryLow,
        ),
        label = "Progress bar animation",
    )

    // The canvas is dotWidth wide and defaultRadius tall, so with the defaults the track is 24dp
    // by 4dp. The fill width is progress times 24dp, so 0.5 gives 12dp and 0.1 gives 2.4dp, which
    // is raised to 4dp.
    Canvas(modifier = modifier.then(Modifier.size(dotWidth, defaultRadius))) {
        // The track is drawn first so the fill paints over it.
        drawRoundRect(
            color = barColor,
            topLeft = Offset.Zero,
            size = Size(dotWidth.toPx(), defaultRadius.toPx()),
            cornerRadius = CornerRadius(defaultRadius.toPx(), defaultRadius.toPx()),
        )
        // Progress never shrinks below a round dot
        drawRoundRect(
            color = progressColor,
            topLeft = Offset.Zero,
            size = Size(
                max(animatedProgress.value * dotWidth.toPx(), defaultRadius.toPx()),
                defaultRadius.toPx()
            ),
            cornerRadius = CornerRadius(defaultRadius.toPx(), defaultRadius.toPx()),
        )
    }
}

@Preview
@Composable
private fun PreviewPlaying() {
    // Playing and not completed: pause icon, bar and remaining-time label.
    PlayWaveformButton(
        duration = "32m",
        onClick = {},
        isPlaying = true,
        playbackProgress = PlaybackProgressState(959000L, 1000000L, false),
    )
}

@Preview
@Composable
private fun PreviewContinuePlaying() {
    // Paused with hasCompleted false: the play icon, plus the bar and remaining time if the state
    // reports progress between 0 and 1.
    PlayWaveformButton(
        duration = "32m",
        onClick = {},
        isPlaying = false,
        playbackProgress = PlaybackProgressState(999000L, 3000000L, false),
    )
}

@Preview
@Composable
private fun PreviewReplay() {
    // hasCompleted true makes isCompleted true, so the replay icon and the duration label show
    // whatever progress is reported.
    PlayWaveformButton(
        duration = "9m",
        onClick = {},
        isPlaying = false,
        playbackProgress = PlaybackProgressState(1000000L, 1000000L, true),
    )
}

@Preview
@Composable
private fun PreviewReplay2() {
    PlayWaveformButton(
        duration = "45m",
        onClick = {},
        isPlaying = false,
        playbackProgress = PlaybackProgressState(1000000L, 1000000L, true),
    )
}

@Preview
@Composable
private fun PreviewIdle() {
    // Idle in Standard mode: the else branch shows remaining time, or the duration if that is
    // null.
    PlayWaveformButton(
        duration = "1h 32m",
        onClick = {},
        isPlaying = false,
        playbackProgress = PlaybackProgressState(0L, 1000000L, false),
    )
}

@Preview
@Composable
private fun PreviewIdle2() {
    PlayWaveformButton(
        duration = "45m",
        onClick = {},
        isPlaying = false,
        playbackProgress = PlaybackProgressState(0L, 10000000L, false),
    )
}

@Preview
@Composable
private fun PreviewLatest() {
    // PlayLatest with the default Idle state shows the play_latest label when the reported
    // progress is zero.
    PlayWaveformButton(
        playbackProgress = PlaybackProgressState(0L, 1000000L, false),
        mode = PlayButtonMode.PlayLatest,
        duration = "45m",
        onClick = {},
        isPlaying = false,
    )
}
