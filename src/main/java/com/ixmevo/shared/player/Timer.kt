/*
 * Countdown contract, set up through init in seconds and driven by start and stop.
 */
package com.ixmevo.shared.player

interface Timer {
    fun init(durationSeconds: Int, intervalSeconds: Int, listener: TickListener)
    fun start()
    fun stop()
}
