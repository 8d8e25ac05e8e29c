/*
 * Holds a Retrofit client and the IxmevoServiceAuthorized service built from it. When a user is
 * bound, both are rebuilt on an OkHttp client that the user has configured. One lock guards both
 * the swap and the read, so a caller never sees a half-updated pair.
 */
package com.ixmevo.authentication

import com.ixmevo.data.IxmevoServiceAuthorized
import com.oblera.account.webflows.user.User
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ObleraRetrofitClient(private val okHttpClient: OkHttpClient) {

    private var obleraRetrofit = createRetrofit()
    private var ixmevoServiceAuthorized: IxmevoServiceAuthorized =
        obleraRetrofit.create(IxmevoServiceAuthorized::class.java)

    private val retrofitLock = ReentrantLock()

    /**
     * With no argument it builds on the constructor's base client, which is how the initial,
     * unbound service is made.
     */
    private fun createRetrofit(okHttp: OkHttpClient = okHttpClient): Retrofit = Retrofit.Builder()
        .client(okHttp)
        .baseUrl("https://api.streaming-service.example/mobile/api/v2/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun bindObleraUser(user: User) = retrofitLock.withLock {
        // Each bind starts from a fresh builder of the base client, so binding a second user
        // replaces the first user's setup instead of adding to it.
        obleraRetrofit = createRetrofit(user.bind(okHttpClient.newBuilder()).build())
        ixmevoServiceAuthorized = obleraRetrofit.create(IxmevoServiceAuthorized::class.java)
    }

    fun getIxmevoServiceAuthorized(): IxmevoServiceAuthorized = retrofitLock.withLock {
        ixmevoServiceAuthorized
    }
}
