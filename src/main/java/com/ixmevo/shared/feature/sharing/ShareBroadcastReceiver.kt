/*
 * Receives the broadcast sent after a share-chooser selection and reports the chosen target to
 * analytics through an injected logger.
 */
package com.ixmevo.shared.feature.sharing

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import com.ixmevo.shared.test.NoTest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Logs the component the user picked in the share dialog, or "unknown" when none is given.
 */
@NoTest
class ShareBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved from Koin lazily, on first use inside onReceive.
     */
    private val envoyAnalyticsLoggerFacade: EnvoyAnalyticsLoggerFacade by inject()

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // A null intent or a missing extra yields null; otherwise the component is flattened to
        // its short package/class form.
        val medium = intent
            ?.let { IntentCompat.getParcelableExtra(it, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) }
            ?.flattenToShortString()
        envoyAnalyticsLoggerFacade.clickChooseShareMedium(medium ?: "unknown")
    }
}
