/*
 * Wraps Android's CountDownTimer behind Timer, converting seconds to milliseconds and forwarding
 * ticks and completion to the given TickListener. Call init before start, since start and stop do
 * nothing until then, and each init cancels the earlier timer.
 */
package com.ixmevo.ui.player

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class AndroidTimer : Timer {

    private var currentTimer: CountDownTimer? = null
    private var listener: TickListener? = null

    override fun start() {
        currentTimer?.start()
    }

    override fun stop() {
        currentTimer?.cancel()
    }

    override fun init(durationSeconds: Int, intervalSeconds: Int, listener: TickListener) {
        this.listener = listener
        currentTimer?.cancel()
        currentTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(durationSeconds.toLong()),
            TimeUnit.SECONDS.toMillis(intervalSeconds.toLong())
        ) {
            override fun onTick(millisUntilFinished: Long) = listener.tick(millisUntilFinished)
            override fun onFinish() = listener.end()
        }
    }
}
