/*
 * Waits three seconds, then applies the current playback rate to the remote media client if one
 * exists.
 */
package com.ixmevo.ui.main

import com.ixmevo.shared.utils.getRemoteMediaClient
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal suspend fun setPlaybackRateAfterDelay(activity: MainActivity) {
    delay(TimeUnit.SECONDS.toMillis(3L))

    activity.getRemoteMediaClient()?.run {
        // The rate is read after the delay, so a change made during the wait is used.
        val playbackRate = activity.playbackRateSleepConfigurator.currentPlaybackRate

        setPlaybackRate(playbackRate.toDouble())
    }
}
