// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// What one Client needs: the sign-in environment's name (shown on the sign-in screen), the app's
// client id (each client id keeps its own signed-in user) and the redirect URI the sign-in screen
// returns to (a hierarchical URI handled by an activity of the app itself).
package com.oblera.account.webflows.client

data class ClientConfiguration(
    val environment: String,
    val clientId: String,
    val redirectUri: String,
)
