/*
 * Runs when the Sweden account session ends. It reports a Sweden logout to analytics, then marks
 * the user session expired.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.authentication.UserSession
import com.ixmevo.events.Analytics

class SwedenLogoutAction(
    private val analytics: Analytics,
    private val userSession: UserSession
) : () -> Unit {
    override fun invoke() {
        analytics.obleraLogoutCallback(ObleraRegions.Sweden())
        userSession.obleraUserSessionExpired()
    }
}
