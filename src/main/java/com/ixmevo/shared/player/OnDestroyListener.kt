package com.ixmevo.shared.player

/**
 * Told by OnDestroyReceiver when the "destroy_player" local broadcast arrives.
 */
interface OnDestroyListener {
    fun destroy()
}
