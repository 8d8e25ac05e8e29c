package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession

internal class NorwayLogoutCallback(
  private val analytics: Analytics,
  private val userAuthSession: UserAuthSession,
) : () -> Unit {
  /**
   * Records the Norway logout event first, then marks the Oblera user session expired.
   */
  override fun invoke() {
    analytics.obleraLogoutCallback(ObleraRegions.Norway())
    userAuthSession.obleraUserSessionExpired()
  }
}
