/*
 * Signs a user in on a Client without any activity running. It builds the redirect the sign-in
 * page would send from the client's own authentication intent and hands it back to the client,
 * returning the user it yields.
 */
package com.ixmevo

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.StandInLoginActivity
import com.oblera.account.webflows.user.User

/** Signs [email] in with the stand-in Oblera client, as its sign-in page's redirect does. */
fun Client.signInAs(context: Context, email: String): User {
    val request = getAuthenticationIntent(context)
    // The redirect echoes the request's state so the client can match it, and adds a fixed code
    // and the email.
    val redirect = Uri.parse(request.getStringExtra(StandInLoginActivity.EXTRA_REDIRECT_URI)).buildUpon()
        .appendQueryParameter("state", request.getStringExtra(StandInLoginActivity.EXTRA_STATE))
        .appendQueryParameter("code", "c")
        .appendQueryParameter("email", email)
        .build()
    var user: User? = null
    handleAuthenticationResponse(Intent(Intent.ACTION_VIEW, redirect)) { it.onSuccess { signedIn -> user = signedIn } }
    // The user is set only if the callback runs, and succeeds, before handleAuthenticationResponse
    // returns. Otherwise the !! throws.
    return user!!
}
