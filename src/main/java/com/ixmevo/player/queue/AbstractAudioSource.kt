package com.ixmevo.player.queue

import android.support.v4.media.MediaMetadataCompat

/**
 * Base class for objects which provide access to the media items that will be played.
 *
 * This provides a method of transitioning between a [STATE_CREATED]
 * and [STATE_INITIALIZED] state.
 *
 * A class extending [AbstractAudioSource] need only overrides [iterator] and invoke
 * [state] with the appropriate state value
 */
abstract class AbstractAudioSource : AudioSource {
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Returns false when the action is queued until initialization ends, true when it ran
     * immediately. The flag is false only on STATE_ERROR.
     */
    override fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        synchronized(onReadyListeners) { when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        } }

    var state: Int = STATE_CREATED
        set(value) {
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                // The state is set under the same lock as the listener pass, so listeners get true
                // only for STATE_INITIALIZED.
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { listener -> listener(state == STATE_INITIALIZED) }
                }
            } else {
                field = value
            }
        }

    /**
     * Subclasses must override this to provide their items.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
