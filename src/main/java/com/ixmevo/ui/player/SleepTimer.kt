/*
 * Counts down a sleep period by registering itself as the listener of the Timer started in init
 * and relaying each tick to an optional downstream listener. Each tick recomputes the remaining
 * seconds from the timer or, in stop-after-current mode, from the episode length minus the player
 * position. Once that reaches zero it marks itself stopped and stops relaying ticks, while end is
 * still passed through.
 */
package com.ixmevo.ui.player

import java.util.concurrent.TimeUnit

class SleepTimer(
    private val exoPlayerInfoProvider: ExoPlayerInfoProvider,
    private val timer: Timer,
) : TickListener {

    var remainingSeconds: Int = 0
    var stopped: Boolean = false
    var stopAfterCurrentMode: Boolean = false
    var resumed: Boolean = true

    var tickListener: TickListener? = null

    /**
     * Resets the flags so that a reused instance starts fresh before the timer begins ticking.
     */
    fun init(remainingSeconds: Int, stopAfterCurrent: Boolean) {
        this.stopAfterCurrentMode = stopAfterCurrent
        this.remainingSeconds = remainingSeconds
        this.stopped = false
        this.resumed = true

        this.timer.init(remainingSeconds, 1, this)
        this.timer.start()
    }

    fun getFormattedTime(): String {
        return formatPlayerTime(remainingSeconds)
    }

    fun isActive(): Boolean {
        return resumed && remainingSeconds > 0
    }

    override fun tick(millisUntilFinished: Long) {
        // Stopped is only set further down, so a countdown that reached zero stops the timer on
        // the following tick.
        if (stopped) {
            timer.stop()
        }

        // Conversion truncates, so 1999 ms gives 1 second.
        remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        if (stopAfterCurrentMode) {
            // Count down to the end of the current episode instead of the timer
            val timeToEnd: Long = (exoPlayerInfoProvider.currentEpisodeLength() - exoPlayerInfoProvider.exoPlayerPosition())
            remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(timeToEnd).toInt()
        }
        if (remainingSeconds == 0) {
            stopped = true
        }
        if (!stopped) {
            tickListener?.tick(millisUntilFinished)
        }
    }

    override fun end() {
        tickListener?.end()
    }

    companion object {

        /**
         * Splits seconds into zero-padded parts, so 3725 gives 1 hour, 2 minutes and 5 seconds,
         * formatted as "01:02:05".
         */
        fun formatPlayerTime(totalSeconds: Int): String {
            val hours = TimeUnit.SECONDS.toHours(totalSeconds.toLong())
            val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds - TimeUnit.HOURS.toSeconds(hours))
            val seconds = totalSeconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
            return String.format("%02d:", hours) + String.format("%02d:", minutes) + String.format("%02d", seconds)
        }
    }
}
