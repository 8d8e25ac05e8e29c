/*
 * Koin factory for the PREObleraEnvironment Client: the Android context, that environment's
 * configuration, the scope's OkHttpClient and a PreObleraLogoutCallback wrapping UserAuthSession
 * are passed to Client.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.region.PREObleraEnvironment
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the Client for PREObleraEnvironment. Unlike the Norway and Finland clients, this one
 * resolves no Analytics.
 */
internal object PreObleraClientDefinition : Function2<Scope, ParametersHolder, Client> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Client {
    // Apart from OkHttpClient this is the only resolved dependency, and expiring its session is
    // all the logout callback does.
    val userAuthSession: UserAuthSession = scope.get(UserAuthSession::class, null, null)
    return Client(
      scope.androidContext(),
      PREObleraEnvironment.configuration,
      scope.get(OkHttpClient::class, null, null),
      PreObleraLogoutCallback(userAuthSession),
    )
  }
}
