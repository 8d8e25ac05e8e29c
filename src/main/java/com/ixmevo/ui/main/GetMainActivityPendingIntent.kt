/*
 * Implements GetPendingIntent by passing context and destination straight to
 * MainActivity.getDeepLinkPendingIntent.
 */
package com.ixmevo.ui.main

import android.app.PendingIntent
import android.content.Context
import com.ixmevo.shared.platform.GetPendingIntent

class GetMainActivityPendingIntent : GetPendingIntent {
    override fun getDeepLinkPendingIntent(context: Context, destination: String): PendingIntent =
        MainActivity.getDeepLinkPendingIntent(context, destination)
}
