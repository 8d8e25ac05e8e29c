package com.ixmevo

import android.content.Intent
import android.net.Uri
import com.ixmevo.shared.data.models.AutomaticQueuePutRequestBody
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.stubs.backend.BackendServer
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.StandInLoginActivity
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's own Retrofit client for IxmevoServiceAuthorized, as Koin builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BackendClientTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("ixmevo.serviceUrl", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("ixmevo.serviceUrl")
            server.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Signs in with the stand-in Oblera client as its sign-in screen's redirect would. */
    private fun signIn(client: Client, email: String): User {
        val request = client.getAuthenticationIntent(RuntimeEnvironment.getApplication())
        val redirect = Uri.parse(request.getStringExtra(StandInLoginActivity.EXTRA_REDIRECT_URI)).buildUpon()
            .appendQueryParameter("state", request.getStringExtra(StandInLoginActivity.EXTRA_STATE))
            .appendQueryParameter("code", "c")
            .appendQueryParameter("email", email)
            .build()
        var user: User? = null
        client.handleAuthenticationResponse(Intent(Intent.ACTION_VIEW, redirect)) { user = (it as Either.Right).value }
        return user!!
    }

    @Test
    fun signedInClientGetsHomeSearchAndItsOwnQueue() = runBlocking {
        val koin = GlobalContext.get()
        val retrofitClient = koin.get<ObleraRetrofitClient>()
        retrofitClient.bindObleraUser(signIn(koin.get(named("oblera-sweden")), "queue@example.com"))
        val service = retrofitClient.getIxmevoServiceAuthorized()

        assertTrue(service.getHomeFeed("sv").sections.orEmpty().isNotEmpty())

        val hits = service.getSearchResultsAll("lighthouse").body()!!.results.mapNotNull { it.podcast }
        assertEquals(listOf("Laughing Lighthouse"), hits.map { it.title })

        assertTrue(service.putQueue(AutomaticQueuePutRequestBody(listOf(202L, 101L), 202L)).isSuccessful)
        assertEquals(listOf(202L, 101L), service.getQueue().episodesInQueue.map { it.id })
    }
}
