// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// Why a sign-in response did not give a user.
package com.oblera.account.webflows.client

sealed class LoginError {
    /** The stored sign-in state could not be read. */
    object AuthStateReadError : LoginError()

    /** A response that this client did not ask for (no or another pending sign-in). */
    object UnsolicitedResponse : LoginError()

    /** The sign-in screen answered with an error. */
    data class AuthenticationErrorResponse(val error: String, val description: String?) : LoginError()

    /** The code could not be exchanged for a session. */
    data class TokenErrorResponse(val error: String, val description: String?) : LoginError()

    data class UnexpectedError(val message: String?) : LoginError()

    /** The person cancelled the sign-in. */
    data class CancelledByUser(val description: String?) : LoginError()
}
