/*
 * Runs when the Norway account session ends. It reports a Norway logout to analytics, then marks
 * the user session expired.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.authentication.UserSession
import com.ixmevo.events.Analytics

class NorwayLogoutAction(
    private val analytics: Analytics,
    private val userSession: UserSession
) : () -> Unit {
    override fun invoke() {
        analytics.obleraLogoutCallback(ObleraRegions.Norway())
        userSession.obleraUserSessionExpired()
    }
}
