/*
 * Callback contract for a countdown: periodic ticks with the remaining milliseconds, then end.
 */
package com.ixmevo.shared.player

interface TickListener {
    fun tick(millisUntilFinished: Long)
    fun end()
}
