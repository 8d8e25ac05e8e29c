package com.ixmevo.ui.main

import kotlinx.coroutines.CoroutineScope

/**
 * Started in the activity's scope when the session player becomes the CastPlayer (PlayerSwitchHandler): once the
 * receiver is up, it gets the person's playback speed.
 */
internal class CastSessionStarted(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setPlaybackRateAfterDelay(activity)
}
