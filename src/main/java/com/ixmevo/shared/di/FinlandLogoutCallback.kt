package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession

internal class FinlandLogoutCallback(
  private val analytics: Analytics,
  private val userAuthSession: UserAuthSession,
) : () -> Unit {
  /**
   * Records the Finland logout event first, then marks the Oblera user session expired.
   */
  override fun invoke() {
    analytics.obleraLogoutCallback(ObleraRegions.Finland())
    userAuthSession.obleraUserSessionExpired()
  }
}
