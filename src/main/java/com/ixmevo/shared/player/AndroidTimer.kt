/*
 * Wraps a CountDownTimer that is configured in seconds. init must come before start or stop,
 * because both do nothing until a timer exists.
 */
package com.ixmevo.shared.player

import android.os.CountDownTimer
import com.ixmevo.shared.test.NoTest
import java.util.concurrent.TimeUnit

@NoTest
class AndroidTimer : Timer {

    private var listener: TickListener? = null
    private var currentTimer: CountDownTimer? = null

    override fun start() {
        currentTimer?.start()
    }

    override fun stop() {
        currentTimer?.cancel()
    }

    override fun init(durationSeconds: Int, intervalSeconds: Int, listener: TickListener) {
        this.listener = listener
        // Cancels any earlier timer so it stops ticking before it is replaced.
        currentTimer?.cancel()
        // For example, a duration of 30 s with a 1 s interval becomes 30000 ms and 1000 ms.
        val durationMs = TimeUnit.SECONDS.toMillis(durationSeconds.toLong())
        val intervalMs = TimeUnit.SECONDS.toMillis(intervalSeconds.toLong())
        currentTimer = object : CountDownTimer(durationMs, intervalMs) {

            override fun onTick(millisUntilFinished: Long) {
                listener.tick(millisUntilFinished)
            }

            override fun onFinish() {
                listener.end()
            }
        }
    }
}
