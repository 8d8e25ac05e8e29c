/*
 * Tracks the loading state of a source and holds whenReady callbacks until STATE_INITIALIZED or
 * STATE_ERROR is reached, passing true only for success.
 */
package com.ixmevo.shared.player

import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.shared.test.NoTest

@NoTest
abstract class AbstractAudioSource: AudioSource {
    private val onReadyListeners = mutableListOf<(isInitialized: Boolean) -> Unit>()

    var state: Int = STATE_CREATED
        set(value) {
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                // This locks the same list as whenReady. A callback is therefore either registered
                // before this change and notified, or registered after it and run at once.
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { listener ->
                        listener(state == STATE_INITIALIZED)
                    }
                }
            } else {
                field = value
            }
        }

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean = synchronized(onReadyListeners) {
        when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                // false means the action was deferred, and true means it has already run.
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        }
    }
}
