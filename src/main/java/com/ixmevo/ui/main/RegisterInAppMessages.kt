/*
 * Hands this activity to brazeManager to register it for in-app messages.
 */
package com.ixmevo.ui.main

internal suspend fun MainActivity.registerInAppMessages() {
    brazeManager.registerInAppMessages(this)
}
