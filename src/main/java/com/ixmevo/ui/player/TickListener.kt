/*
 * Callbacks for a countdown: remaining milliseconds on each tick, then end.
 */
package com.ixmevo.ui.player

interface TickListener {
    fun tick(millisUntilFinished: Long)

    fun end()
}
