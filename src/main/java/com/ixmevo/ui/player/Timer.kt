/*
 * Countdown timer set up by init with durations in seconds and a TickListener.
 */
package com.ixmevo.ui.player

interface Timer {
    fun init(durationSeconds: Int, intervalSeconds: Int, listener: TickListener)
    fun start()
    fun stop()
}
