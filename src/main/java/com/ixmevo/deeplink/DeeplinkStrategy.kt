package com.ixmevo.deeplink

import android.net.Uri

/**
 * Deep-link strategies defining specific workflow needed for each deep-link scenario
 */
internal interface DeeplinkStrategy {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun execute(deeplinkUri: Uri)
}
