package com.ixmevo.shared.feature.region

import com.oblera.account.webflows.client.ClientConfiguration

/**
 * The Oblera account regions a user can sign in with. Each has its own Oblera client (client id
 * and configuration); the sign-in returns to the app through [redirectUri].
 */
sealed class ObleraRegions(val clientId: String) {
    val configuration: ClientConfiguration
        get() = ClientConfiguration(environment = "oblera-production", clientId = clientId, redirectUri = redirectUri)

    class Sweden : ObleraRegions("ixmevo-se")
    class Norway : ObleraRegions("ixmevo-no")
    class Finland : ObleraRegions("ixmevo-fi")

    companion object {
        const val redirectUri = "ixmevo://oblera-login"
    }
}

/**
 * The Oblera pre-production environment, used instead of the region's client when the staging API
 * is selected.
 */
object PREObleraEnvironment {
    val configuration = ClientConfiguration(
        environment = "oblera-pre",
        clientId = "ixmevo-pre",
        redirectUri = ObleraRegions.redirectUri,
    )
}
