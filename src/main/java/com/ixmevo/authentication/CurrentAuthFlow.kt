/*
 * Resolves, through Koin, the login flow for the session's flow version and the account client for
 * the session's region. When the staging API is on, a fixed named staging client is returned
 * instead.
 */
package com.ixmevo.authentication

import com.ixmevo.application.Environment
import com.oblera.account.webflows.client.Client

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CurrentAuthFlow(
    private val userSession: UserSession,
    private val environment: Environment,
) : KoinComponent {
    /**
     * Looks this up on every call and passes the session's current loginFlowVersion as the
     * parameter.
     */
    fun getCurrentFlow(): LoginFlow =
        get {
            parametersOf(userSession.loginFlowVersion)
        }

    fun getObleraClient(): Client {
        // Staging always uses the "oblera-PRE" client, whatever the session's region.
        return if (environment.isStagingApi) {
            get(named("oblera-PRE"))
        } else get {
            parametersOf(userSession.obleraRegion)
        }
    }
}
