package com.ixmevo.shared.di

import com.ixmevo.shared.feature.user.UserAuthSession

internal class PreObleraLogoutCallback(private val userAuthSession: UserAuthSession) :
  Function0<Unit> {
  /**
   * Only expires the Oblera user session; no analytics event is recorded on logout.
   */
  override fun invoke() = userAuthSession.obleraUserSessionExpired()
}
