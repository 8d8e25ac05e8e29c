/*
 * Gives the Cast framework its receiver application and media options, and adds no extra session
 * providers.
 */
package com.ixmevo.shared.player

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.ixmevo.shared.test.NoTest

@NoTest
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {

        return CastOptions.Builder()
            .setReceiverApplicationId("CAST_RECEIVER_APP_ID")
            .setStopReceiverApplicationWhenEndingSession(true)
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setMediaSessionEnabled(true)
                    .setNotificationOptions(null)
                    .build()
            )
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider?> {
        return mutableListOf<SessionProvider?>()
    }
}
