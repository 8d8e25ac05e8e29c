package com.ixmevo.shared.data.service

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.IxmevoServiceAuthorized
import com.ixmevo.shared.test.NoTest
import com.oblera.account.webflows.user.User

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@NoTest
class ObleraRetrofitClient(
    private val okHttpClient: OkHttpClient,
    private val applicationFields: ApplicationFields
) {
    /**
     * Built on the shared unbound okHttpClient, so calls before bindObleraUser go out without
     * the user binding.
     */
    private var obleraRetrofit: Retrofit = createRetrofit()

    private var currentIxmevoService: IxmevoServiceAuthorized =
        obleraRetrofit.create(IxmevoServiceAuthorized::class.java)

    private val retrofitLock = ReentrantLock()

    private fun createRetrofit(
        okHttp: OkHttpClient = okHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttp)
            .baseUrl(applicationFields.ixmevoServiceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    // Rebuilds the service on a client authenticated for the given user
    fun bindObleraUser(user: User) {
        // The Retrofit and the service are replaced together under the lock, and
        // getIxmevoServiceAuthorized reads under the same lock.
        retrofitLock.withLock {
            // newBuilder copies the shared client's settings. The user binding goes only into the
            // copy, so the injected okHttpClient stays unbound.
            obleraRetrofit =
                createRetrofit(okHttp = user.bind(okHttpClient.newBuilder()).build())

            currentIxmevoService = obleraRetrofit.create(IxmevoServiceAuthorized::class.java)
        }
    }

    fun getIxmevoServiceAuthorized(): IxmevoServiceAuthorized =
        retrofitLock.withLock { currentIxmevoService }
}
