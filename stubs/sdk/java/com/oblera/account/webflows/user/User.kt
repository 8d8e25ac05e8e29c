// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// A signed-in user. The stand-in backend accepts any bearer token and keeps its state per token,
// so bind() sends one token per user: "Bearer oblera.<uuid>".
package com.oblera.account.webflows.user

import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.persistence.StorageError
import com.oblera.account.webflows.util.Either
import okhttp3.OkHttpClient

class User internal constructor(
    private val client: Client,
    val uuid: String,
    private val email: String?,
) {
    /** Forgets this user on the device and tells the client's logout callback, if any. */
    fun logout() {
        client.logout(this)
    }

    /** Adds this user's Authorization header to every request of the built client. */
    fun bind(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", "Bearer oblera.$uuid")
                    .build()
            )
        }

    /** Gives the profile while this user is still the signed-in one, else a StorageError. */
    fun fetchProfileData(callback: (Either<StorageError, Profile>) -> Unit) {
        if (client.isSignedIn(this)) {
            callback(Either.Right(Profile(sdrn = "sdrn:oblera:user:$uuid", email = email, pairId = uuid)))
        } else {
            callback(Either.Left(StorageError("User $uuid is no longer signed in")))
        }
    }
}
