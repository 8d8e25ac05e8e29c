/*
 * Chooses the login flow and account client for the session, resolving both through Koin on every
 * property read. A later change to the session's flow version or region is picked up on the next
 * read, with no need to rebuild this object.
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.account.webflows.client.Client
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CurrentAuthFlow(
    private val userAuthSession: UserAuthSession,
    private val environment: Environment,
) : KoinComponent {

    val currentFlow: LoginFlow
        get() = get { parametersOf(userAuthSession.loginFlowVersion) }

    val obleraClient: Client
        get() {
            // On staging the region is ignored and a fixed named client is used.
            return if (environment.isStagingApi) {
                get(named("oblera-PRE"))
            } else {
                get { parametersOf(userAuthSession.obleraRegion) }
            }
        }
}
