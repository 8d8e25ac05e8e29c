/*
 * Starts Oblera login by launching the authentication intent from the client held in
 * CurrentAuthFlow. It adds nothing to requests, never reports expiry and returns no refreshed
 * token.
 */
package com.ixmevo.shared.feature.authentication

import android.content.Context
import com.oblera.account.webflows.client.Client
import okhttp3.Request

class ObleraLoginFlow(
    private val context: Context,
    private val currentAuthFlow: CurrentAuthFlow
) : ObleraAuthFlow {
    override fun login() {
        val intent = currentAuthFlow.obleraClient.getAuthenticationIntent(context)
        context.startActivity(intent)
    }

    override fun injectToken(request: Request.Builder) {}
    override fun isExpired(): Boolean = false
    override fun refreshToken(): String? = null
}
