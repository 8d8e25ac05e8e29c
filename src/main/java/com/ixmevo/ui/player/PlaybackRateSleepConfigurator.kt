/*
 * Wires the sleep-timer and playback-speed popup menus on the main player controls, and gives
 * SleepTimer the playback position and episode length as its ExoPlayerInfoProvider. init must run
 * with the binding to install both click listeners and draw the starting speed icon. Picking a
 * sleep option first cancels any running timer, then turns the choice into seconds and starts
 * SleepTimer; its tick listener updates the countdown text and its end pauses playback. Picking a
 * speed saves it to user settings, applies it to the current player (and to the remote media
 * client when casting), and redraws the icon from currentPlaybackRate.
 */
package com.ixmevo.ui.player

import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer

import com.ixmevo.R
import com.ixmevo.databinding.MainActivityBinding
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.player.AndroidTimer
import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.ExoPlayerInfoProvider
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.player.SleepTimer
import com.ixmevo.shared.player.TickListener
import com.ixmevo.shared.utils.changeTextColor
import com.ixmevo.shared.utils.getRemoteMediaClient
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.build

import java.util.concurrent.TimeUnit

class PlaybackRateSleepConfigurator(
    private val exoPlayer: ExoPlayer,
    private val currentPlayer: CurrentPlayer,
    private val playerViewModel: PlayerViewModel,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val analytics: Analytics
) :
    ExoPlayerInfoProvider {

    /**
     * Seeded from the ExoPlayer's speed at construction and changed only by the speed menu when a
     * current player exists; updatePlaybackRateIcon picks its icon from this value.
     */
    var currentPlaybackRate = exoPlayer.playbackParameters.speed
    /**
     * Passes this class as the info provider, so the timer reads position and duration through
     * exoPlayerPosition and currentEpisodeLength.
     */
    private val sleepTimer = SleepTimer(this, AndroidTimer())

    fun init(playerControlViewBinding: MainActivityBinding) {

        playerControlViewBinding.playerControlsSleepButton.contentDescription =
            ContentDescription(R.string.timer_label).build(playerControlViewBinding.root.context)

        playerControlViewBinding.playerControlsSleepButton.setOnClickListener { view ->
            PopupMenu(
                view.context,
                view,
                0,
                0,
                R.style.PopupMenu
            ).apply {
                menuInflater.inflate(R.menu.sleep_popup_menu, menu)

                val stopTimerItem = menu.findItem(R.id.sleep_stop_timer)
                // The stop entry is shown only while a countdown has seconds left or
                // stop-after-current is set.
                stopTimerItem.isVisible = sleepTimer.remainingSeconds > 0 || playerViewModel.stopAfterCurrent()
                stopTimerItem.changeTextColor(
                    ContextCompat.getColor(
                        playerControlViewBinding.root.context,
                        R.color.ixmevo_error_red
                    )
                )
                MenuCompat.setGroupDividerEnabled(this.menu, true)
                // Every selection cancels the existing timer first, so a new choice replaces the
                // old countdown instead of running alongside it.
                setOnMenuItemClickListener { item: MenuItem ->
                    cancelPausePlaybackJob(playerControlViewBinding)
                    // Null for the stop item, which starts no new timer.
                    val timerSeconds = if (item.itemId == R.id.sleep_stop_timer) {
                        analytics.stopTimer()
                        null
                    } else {
                        val timerMinutes = when (item.itemId) {
                            R.id.sleep_5_minutes -> 5
                            R.id.sleep_10_minutes -> 10
                            R.id.sleep_15_minutes -> 15
                            R.id.sleep_20_minutes -> 20
                            R.id.sleep_30_minutes -> 30
                            R.id.sleep_45_minutes -> 45
                            R.id.sleep_60_minutes -> 60
                            // Time left in the current episode
                            else -> TimeUnit.MILLISECONDS.toSeconds(currentEpisodeLength() - exoPlayerPosition())
                                .toInt()
                        }
                        // Logs whenEpisodeEnds for the after-current-episode item and the minute
                        // count for every other item.
                        item.takeIf { it.itemId == R.id.sleep_after_current_episode }
                            ?.apply { analytics.whenEpisodeEnds() }
                            ?: analytics.timerMinutes(timerMinutes.toString())

                        // Converts the minute count to seconds; for example, 15 gives 900.
                        TimeUnit.MINUTES.toSeconds(timerMinutes.toLong()).toInt()
                    }
                    // A non-null value starts a timer. The flag is true only for the
                    // after-current-episode item, which also sets stop-after-current on the view
                    // model.
                    timerSeconds?.run {
                        startSleepTimer(
                            playerControlViewBinding,
                            this,
                            item.takeIf { it.itemId == R.id.sleep_after_current_episode }?.let { true } ?: false)
                    }
                    // Returning true marks the click as handled.
                    true
                }
            }.show()
        }

        playerControlViewBinding.playbackRateIcon.contentDescription =
            ContentDescription(R.string.playback_speed).build(playerControlViewBinding.root.context)

        playerControlViewBinding.playbackRateIcon.setOnClickListener { view ->
            PopupMenu(
                view.context,
                view,
                0,
                0,
                R.style.PopupMenu
            ).apply {
                menuInflater.inflate(R.menu.playback_popup_menu, menu)
                setOnMenuItemClickListener { item ->
                    val playbackRate = when (item.itemId) {
                        R.id.playback_0_5 -> 0.5f
                        R.id.playback_1_25 -> 1.25f
                        R.id.playback_1_5 -> 1.5f
                        R.id.playback_1_75 -> 1.75f
                        R.id.playback_2_0 -> 2.0f
                        else -> 1f
                    }
                    analytics.playbackSpeed(playbackRate.toString())
                    // The rate is saved even when no current player exists, but
                    // currentPlaybackRate and the player change only inside the run block below.
                    userSettingsDataStorage.setPlaybackRate(playbackRate)
                    currentPlayer.player.value?.first?.run {
                        currentPlaybackRate = playbackRate
                        setPlaybackParameters(PlaybackParameters(playbackRate))

                        // A cast player also gets the rate sent through the remote media client
                        // found from the view's context; if none is found, that step is skipped.
                        if (this is CastPlayer) {
                            view.context.getRemoteMediaClient()?.setPlaybackRate(playbackRate.toDouble())
                        }
                    }
                    updatePlaybackRateIcon(playerControlViewBinding)
                    true
                }
            }.show()
        }
        updatePlaybackRateIcon(playerControlViewBinding)
    }

    /**
     * Compares exactly against the menu's float values; any other rate shows the 1x icon.
     */
    private fun updatePlaybackRateIcon(binding: MainActivityBinding) {
        var imageId = R.drawable.ic_playback_1_0
        when (currentPlaybackRate) {
            0.5f -> imageId = R.drawable.ic_playback_0_5
            1.25f -> imageId = R.drawable.ic_playback_1_25
            1.5f -> imageId = R.drawable.ic_playback_1_5
            1.75f -> imageId = R.drawable.ic_playback_1_75
            2.0f -> imageId = R.drawable.ic_playback_2_0
        }
        binding.playbackRateIcon.setImageResource(imageId)
    }

    /**
     * Clears the timer, the stop-after-current flag, the sleep icon and the countdown text
     * together. It runs before every sleep-menu choice and is public, so other callers can reset
     * the timer too.
     */
    fun cancelPausePlaybackJob(binding: MainActivityBinding) {
        sleepTimer.stopped = true
        playerViewModel.stopAfterCurrent(false)
        binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player)
        binding.playersControlSleepTimer.text = ""
        sleepTimer.remainingSeconds = 0
    }

    /**
     * Sets the active icon and the view model flag before the timer starts. The tick listener is
     * attached after init.
     */
    private fun startSleepTimer(
        binding: MainActivityBinding,
        remainingSeconds: Int,
        stopAfterCurrent: Boolean
    ) {
        binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player_active)
        playerViewModel.stopAfterCurrent(stopAfterCurrent)
        sleepTimer.init(remainingSeconds, stopAfterCurrent)
        sleepTimer.tickListener = object : TickListener {
            override fun tick(millisUntilFinished: Long) {
                // The countdown text is refreshed only while currentPlayer reports ready, so ticks
                // during loading leave the old text in place.
                if (currentPlayer.isReady()) {
                    binding.playersControlSleepTimer.text = sleepTimer.formattedTime
                }
            }

            // On expiry the idle icon and empty text are restored and playback is paused through
            // the view model.
            override fun end() {
                binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player)
                binding.playersControlSleepTimer.text = ""
                playerViewModel.pause()
            }
        }
    }

    /**
     * Uses the first element of the current player pair when one is set, otherwise the ExoPlayer
     * held by this class.
     */
    override fun exoPlayerPosition() =
        currentPlayer.player.value?.first?.currentPosition ?: exoPlayer.currentPosition

    /**
     * Falls back to the ExoPlayer's duration the same way when no current player is set.
     */
    override fun currentEpisodeLength() =
        currentPlayer.player.value?.first?.duration ?: exoPlayer.duration
}
