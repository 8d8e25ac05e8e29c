/*
 * Counts down a sleep timer in whole seconds, driven by Timer callbacks, and forwards ticks and
 * the end event to an optional listener. In stop-after-current mode, the remaining time comes from
 * the episode length minus the player position.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.utils.formatFromSeconds

import java.util.concurrent.TimeUnit

class SleepTimer(private val exoPlayerInfoProvider: ExoPlayerInfoProvider, private val timer: Timer) :
    TickListener {

    var remainingSeconds = 0
    var tickListener: TickListener? = null
    var stopAfterCurrentMode = false
    var stopped = false
    var resumed = true

    fun init(initialSeconds: Int, stopAfterCurrent: Boolean) {
        stopAfterCurrentMode = stopAfterCurrent
        remainingSeconds = initialSeconds
        stopped = false
        resumed = true
        timer.init(initialSeconds, 1, this)
        timer.start()
    }

    val formattedTime: String
        get() = formatFromSeconds(remainingSeconds)

    /**
     * A tick that brings remainingSeconds to 0 sets stopped and is not forwarded, and the next
     * tick calls timer.stop. For example, 900 ms left truncates to 0 seconds.
     */
    override fun tick(millisUntilFinished: Long) {
        if (stopped) timer.stop()

        remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        if (stopAfterCurrentMode) {
            remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(
                exoPlayerInfoProvider.currentEpisodeLength() - exoPlayerInfoProvider.exoPlayerPosition(),
            ).toInt()
        }
        if (remainingSeconds == 0) stopped = true
        if (!stopped) tickListener?.tick(millisUntilFinished)
    }

    override fun end() {
        tickListener?.end()
    }

    fun isActive() = resumed && remainingSeconds > 0
}
