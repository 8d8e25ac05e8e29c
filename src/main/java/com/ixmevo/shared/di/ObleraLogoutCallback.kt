/*
 * Runs when the Oblera client signals logout: it first records an analytics event tagged with the
 * Sweden region, then marks the user's Oblera session as expired.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession

internal class ObleraLogoutCallback(
    private val analytics: Analytics,
    private val userAuthSession: UserAuthSession
) : Function0<Unit> {
    override fun invoke() {
        analytics.obleraLogoutCallback(ObleraRegions.Sweden())
        userAuthSession.obleraUserSessionExpired()
    }

}
