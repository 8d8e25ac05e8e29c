/*
 * Exercises the authorized Retrofit service as Koin builds it, against the test backend. A user is
 * first signed in through the named Koin client and bound to the Retrofit client. The test then
 * reads the home feed, finds exactly one podcast by search, and writes the queue and reads it
 * back.
 */
package com.ixmevo

import com.ixmevo.shared.data.models.AutomaticQueuePutRequestBody
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.oblera.account.webflows.client.Client
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's own Retrofit client for IxmevoServiceAuthorized, as Koin builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BackendClientTest : BackendTest() {
    @Test
    fun signedInClientGetsHomeSearchAndItsOwnQueue() = runBlocking {
        val koin = GlobalContext.get()
        val retrofitClient = koin.get<ObleraRetrofitClient>()
        // The signed-in user is bound to the Retrofit client before the authorized service is
        // requested from it.
        retrofitClient.bindObleraUser(koin.get<Client>(named("oblera-sweden")).signInAs(RuntimeEnvironment.getApplication(), "queue@example.com"))
        val service = retrofitClient.getIxmevoServiceAuthorized()

        assertTrue(service.getHomeFeed("sv").sections.orEmpty().isNotEmpty())

        // Search hits without a podcast are dropped, so only podcast titles are compared.
        val hits = service.getSearchResultsAll("lighthouse").body()!!.results.mapNotNull { it.podcast }
        assertEquals(listOf("Laughing Lighthouse"), hits.map { it.title })

        // The queue is written with 202 first and must come back in that same order.
        assertTrue(service.putQueue(AutomaticQueuePutRequestBody(listOf(202L, 101L), 202L)).isSuccessful)
        assertEquals(listOf(202L, 101L), service.getQueue().episodesInQueue.map { it.id })
    }
}
