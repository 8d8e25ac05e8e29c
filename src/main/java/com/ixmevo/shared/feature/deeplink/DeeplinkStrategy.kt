/*
 * Contract for handling one deeplink URI from within a coroutine.
 */
package com.ixmevo.shared.feature.deeplink

import android.net.Uri

interface DeeplinkStrategy {

    suspend fun execute(deeplinkUri: Uri)
}
