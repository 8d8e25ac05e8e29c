/*
 * Contract for building a PendingIntent that opens a deep-link destination.
 */
package com.ixmevo.shared.platform

import android.app.PendingIntent
import android.content.Context

interface GetPendingIntent {
    fun getDeepLinkPendingIntent(context: Context, destination: String): PendingIntent
}
