// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK and no
// real sign-in service. Signing in opens StandInLoginActivity; the person confirms with an e-mail
// address, and the activity returns to the configuration's redirect URI, which the app hands to
// handleAuthenticationResponse. The signed-in user is kept in SharedPreferences per client id.
package com.oblera.account.webflows.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.oblera.account.webflows.persistence.StorageError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import okhttp3.OkHttpClient
import java.security.MessageDigest
import java.util.UUID

class Client(
    context: Context,
    private val configuration: ClientConfiguration,
    @Suppress("UNUSED_PARAMETER") httpClient: OkHttpClient,
    private val logoutCallback: (() -> Unit)? = null,
) {
    private val prefs = (context.applicationContext ?: context)
        .getSharedPreferences("oblera_webflows_${configuration.clientId}", Context.MODE_PRIVATE)

    /** Gives the user stored by the last sign-in, or a StorageError when nobody is signed in. */
    fun resumeLastLoggedInUser(callback: (Either<StorageError, User>) -> Unit) {
        val uuid = prefs.getString(KEY_UUID, null)
        if (uuid == null) {
            callback(Either.Left(StorageError("No signed-in user is stored")))
        } else {
            callback(Either.Right(User(this, uuid, prefs.getString(KEY_EMAIL, null))))
        }
    }

    /** An intent for the sign-in screen; it may be started from a non-activity context. */
    fun getAuthenticationIntent(context: Context): Intent =
        signInIntent(context, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Opens the sign-in screen, with [loginHint] (an e-mail address) filled in if given. */
    fun launchAuth(activity: Activity, loginHint: String?) {
        activity.startActivity(signInIntent(activity, loginHint))
    }

    /** Reads the redirect the sign-in screen sent back (intent.data) and signs the user in. */
    fun handleAuthenticationResponse(intent: Intent, callback: (Either<LoginError, User>) -> Unit) {
        val result: Either<LoginError, User> = try {
            readResponse(intent.data)
        } catch (e: RuntimeException) {
            Either.Left(LoginError.UnexpectedError(e.message))
        }
        callback(result)
    }

    /** A stable id for [pairId] towards [externalParty] (the same inputs always give the same id). */
    fun getExternalId(pairId: String, externalParty: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest("$externalParty:$pairId".toByteArray())
            .joinToString("") { (it.toInt() and 0xff).toString(16).padStart(2, '0') }

    internal fun isSignedIn(user: User): Boolean = prefs.getString(KEY_UUID, null) == user.uuid

    internal fun logout(user: User) {
        if (isSignedIn(user)) {
            prefs.edit().remove(KEY_UUID).remove(KEY_EMAIL).apply()
        }
        logoutCallback?.invoke()
    }

    private fun signInIntent(context: Context, loginHint: String?): Intent {
        // The state ties the redirect to this request; other redirects are unsolicited.
        val state = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_PENDING_STATE, state).apply()
        return Intent(context, StandInLoginActivity::class.java)
            .putExtra(StandInLoginActivity.EXTRA_ENVIRONMENT, configuration.environment)
            .putExtra(StandInLoginActivity.EXTRA_REDIRECT_URI, configuration.redirectUri)
            .putExtra(StandInLoginActivity.EXTRA_STATE, state)
            .putExtra(StandInLoginActivity.EXTRA_EMAIL, loginHint)
    }

    private fun readResponse(uri: Uri?): Either<LoginError, User> {
        val pendingState = prefs.getString(KEY_PENDING_STATE, null)
        if (uri == null || pendingState == null || uri.getQueryParameter("state") != pendingState) {
            return Either.Left(LoginError.UnsolicitedResponse)
        }
        prefs.edit().remove(KEY_PENDING_STATE).apply()
        val error = uri.getQueryParameter("error")
        val email = uri.getQueryParameter("email").orEmpty().trim()
        return when {
            error == "cancelled" -> Either.Left(LoginError.CancelledByUser("The sign-in was cancelled"))
            error != null -> Either.Left(
                LoginError.AuthenticationErrorResponse(error, uri.getQueryParameter("error_description"))
            )
            uri.getQueryParameter("code").isNullOrEmpty() || email.isEmpty() ->
                Either.Left(LoginError.UnsolicitedResponse)
            else -> {
                // One account per e-mail address, so signing in again gives back the same user.
                val uuid = UUID.nameUUIDFromBytes("oblera-user:${email.lowercase()}".toByteArray()).toString()
                prefs.edit().putString(KEY_UUID, uuid).putString(KEY_EMAIL, email).apply()
                Either.Right(User(this, uuid, email))
            }
        }
    }

    private companion object {
        const val KEY_UUID = "user_uuid"
        const val KEY_EMAIL = "user_email"
        const val KEY_PENDING_STATE = "pending_state"
    }
}
