/*
 * Wires two popup menus on the player controls. One starts a sleep timer that pauses playback
 * after a chosen number of minutes or when the current episode ends. The other sets playback speed
 * on whichever player is active, persists it and mirrors it in an icon. init must be called with
 * the activity binding before either button works, and both menus and the timer's tick listener
 * write into that binding. The class also acts as the ExoPlayerInfoProvider for its own
 * SleepTimer, answering position and duration from the current player and falling back to the
 * ExoPlayer.
 */
package com.ixmevo.player.exoplayer

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.R
import com.ixmevo.databinding.MainActivityBinding
import com.ixmevo.events.Analytics
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.player.AndroidTimer
import com.ixmevo.ui.player.ExoPlayerInfoProvider
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.ui.player.SleepTimer
import com.ixmevo.ui.player.TickListener
import com.ixmevo.utils.changeTextColor
import com.ixmevo.utils.getRemoteMediaClient
import java.util.concurrent.TimeUnit

/**
 * Responsible for updating and persisting playback rate, and for
 * stopping the playback after given time.
 */
class PlaybackRateSleepConfigurator(
    private val exoPlayer: ExoPlayer,
    private val currentPlayer: CurrentPlayer,
    private val playerViewModel: PlayerViewModel,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val analytics: Analytics
) : ExoPlayerInfoProvider {

    /**
     * Taken from the ExoPlayer's speed at construction. Afterwards only the speed menu changes it,
     * and only when an active player exists; it also picks the icon shown.
     */
    var currentPlaybackRate: Float = exoPlayer.playbackParameters.speed
    /**
     * Passing this object as the info provider lets the timer query exoPlayerPosition and
     * currentEpisodeLength below.
     */
    private val sleepTimer = SleepTimer(this, AndroidTimer())

    fun init(playerControlViewBinding: MainActivityBinding) {
        playerControlViewBinding.playerControlsSleepButton.setOnClickListener {
            val popupMenu = PopupMenu(it.context, it)
            popupMenu.menuInflater.inflate(R.menu.sleep_popup_menu, popupMenu.menu)
            val stopTimerMenu = popupMenu.menu.findItem(R.id.sleep_stop_timer)
            // The stop item is shown only while a countdown has seconds left or stop-after-current
            // mode is on in the view model.
            stopTimerMenu.isVisible =
                sleepTimer.remainingSeconds > 0 || playerViewModel.stopAfterCurrent()
            stopTimerMenu.changeTextColor(
                ContextCompat.getColor(
                    playerControlViewBinding.root.context,
                    R.color.ixmevo_error_red
                )
            )
            MenuCompat.setGroupDividerEnabled(popupMenu.menu, true)

            // Every selection, the stop item included, first cancels the running timer, so picking
            // a new duration replaces the old one instead of stacking.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                cancelPausePlaybackJob(playerControlViewBinding)
                if(menuItem.itemId != R.id.sleep_stop_timer) {
                    // The else branch covers the after-episode item and any id not listed here.
                    val minutes = when (menuItem.itemId) {
                        R.id.sleep_5_minutes -> 5
                        R.id.sleep_10_minutes -> 10
                        R.id.sleep_15_minutes -> 15
                        R.id.sleep_20_minutes -> 20
                        R.id.sleep_30_minutes -> 30
                        R.id.sleep_45_minutes -> 45
                        R.id.sleep_60_minutes -> 60
                        else -> {
                            // Both values are in milliseconds. For example, a duration of
                            // 1,800,000 and a position of 600,000 leave 1,200,000 ms, which
                            // becomes 1200.
                            val remainingSeconds =
                                currentEpisodeLength() - exoPlayerPosition()
                            TimeUnit.MILLISECONDS.toSeconds(remainingSeconds).toInt()
                        }
                    }
                    if(menuItem.itemId == R.id.sleep_after_current_episode) {
                        analytics.whenEpisodeEnds()
                    } else {
                        analytics.timerMinutes(minutes.toString())
                    }
                    // stopAfterCurrent is true only for the after-episode item; all fixed
                    // durations pass false.
                    startSleepTimer(
                        playerControlViewBinding,
                        seconds = TimeUnit.MINUTES.toSeconds(minutes.toLong()).toInt(),
                        stopAfterCurrent = menuItem.itemId == R.id.sleep_after_current_episode
                    )
                } else {
                    analytics.stopTimer()
                }
                true
            }
            popupMenu.show()
        }

        playerControlViewBinding.playbackRateIcon.setOnClickListener { view ->
            val popupMenu = PopupMenu(view.context, view)
            popupMenu.menuInflater.inflate(R.menu.playback_popup_menu, popupMenu.menu)
            // Any item not matched below, including a normal-speed entry, falls back to 1.0f.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                val selectedPlaybackSpeed = when (menuItem.itemId) {
                    R.id.playback_0_5 -> 0.5f
                    R.id.playback_1_25 -> 1.25f
                    R.id.playback_1_5 -> 1.5f
                    R.id.playback_1_75 -> 1.75f
                    R.id.playback_2_0 -> 2f
                    else -> 1.0f
                }
                analytics.playbackSpeed(selectedPlaybackSpeed.toString())
                // The speed is saved even when no player is active, in which case
                // currentPlaybackRate and the players stay unchanged.
                userSettingsDataStorage.setPlaybackRate(selectedPlaybackSpeed)
                // The first element of the pair is the active player; when the value or that
                // element is null, only the saved setting and the icon refresh run.
                currentPlayer.player.value?.first?.let {
                    currentPlaybackRate = selectedPlaybackSpeed
                    it.playbackParameters = PlaybackParameters(selectedPlaybackSpeed)
                    // For a cast session the rate is also sent to the remote media client found
                    // through the view's context, and this is skipped when no client is returned.
                    if(it is CastPlayer) {
                        view.context.getRemoteMediaClient()?.setPlaybackRate(selectedPlaybackSpeed.toDouble())
                    }
                }
                updatePlaybackRateText(playerControlViewBinding)
                true
            }
            popupMenu.show()
        }

        // Sets the icon once at startup from the rate read at construction.
        updatePlaybackRateText(playerControlViewBinding)
    }

    private fun updatePlaybackRateText(binding: MainActivityBinding) {
        // Exact float matching works because the menu assigns these same literals; any other
        // speed, such as 0.8f, shows the 1.0 icon.
        val imageDrawable: Int = when (currentPlaybackRate) {
            0.5f -> R.drawable.ic_playback_0_5
            1.25f -> R.drawable.ic_playback_1_25
            1.5f -> R.drawable.ic_playback_1_5
            1.75f -> R.drawable.ic_playback_1_75
            2f -> R.drawable.ic_playback_2_0
            else -> R.drawable.ic_playback_1_0
        }

        binding.playbackRateIcon.setImageResource(imageDrawable)
    }

    /**
     * Resets every piece of timer state: it marks the timer stopped, clears stop-after-current,
     * and restores the idle icon and empty label. Zeroing remainingSeconds hides the stop item the
     * next time the menu opens.
     */
    fun cancelPausePlaybackJob(binding: MainActivityBinding) {
        sleepTimer.stopped = true
        playerViewModel.stopAfterCurrent(false)
        binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player)
        binding.playersControlSleepTimer.text = ""
        sleepTimer.remainingSeconds = 0
    }

    private fun startSleepTimer(
        binding: MainActivityBinding,
        seconds: Int,
        stopAfterCurrent: Boolean
    ) {
        binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player_active)
        playerViewModel.stopAfterCurrent(stopAfterCurrent)
        sleepTimer.init(seconds, stopAfterCurrent)

        sleepTimer.tickListener = object : TickListener {
            override fun tick(millisUntilFinished: Long) {
                // The label updates only while the current player is ready; other ticks leave the
                // previous text in place.
                if(currentPlayer.isReady()) {
                    binding.playersControlSleepTimer.text = sleepTimer.getFormattedTime()
                }
            }

            // Restores the idle icon and label like cancelPausePlaybackJob, then pauses through
            // the view model.
            override fun end() {
                binding.playerControlsSleepButton.setImageResource(R.drawable.ic_sleep_player)
                binding.playersControlSleepTimer.text = ""
                playerViewModel.pause()
            }
        }
    }

    override fun exoPlayerPosition(): Long {
        // Prefers the active player, such as a cast player, and uses the ExoPlayer when there is
        // no pair or its first element is null.
        return currentPlayer.player.value?.first?.currentPosition ?: exoPlayer.currentPosition
    }

    override fun currentEpisodeLength(): Long {
        return currentPlayer.player.value?.first?.duration ?: exoPlayer.duration
    }
}
