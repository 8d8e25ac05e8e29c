/*
 * Koin factory for the Finland account Client, built from the Android context, the Finland region
 * configuration, the scope's OkHttpClient and a FinlandLogoutCallback holding the resolved
 * Analytics and UserAuthSession.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the Oblera account Client for Finland, using the shared OkHttpClient and the Finland
 * region configuration.
 */
internal object FinlandObleraClientDefinition : Function2<Scope, ParametersHolder, Client> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Client {
    // Both are resolved up front, so a missing definition fails when the Client is built, not
    // later when the logout callback runs.
    val userAuthSession: UserAuthSession = scope.get(UserAuthSession::class, null, null)
    val analytics: Analytics = scope.get(Analytics::class, null, null)
    return Client(
      scope.androidContext(),
      ObleraRegions.Finland().configuration,
      scope.get(OkHttpClient::class, null, null),
      FinlandLogoutCallback(analytics, userAuthSession),
    )
  }
}
