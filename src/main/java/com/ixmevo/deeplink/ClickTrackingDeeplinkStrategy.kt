/*
 * Sends two asynchronous GET requests for a click-tracking link, one for the URI as given and one
 * with "~" appended, through one OkHttp client wrapped by Firebase performance monitoring. Each
 * successful response launches Braze navigation on a main-dispatcher scope, using the URL of the
 * response's final request, which after redirects can differ from the input. Failures are only
 * logged. The stored Braze link is cleared as soon as both calls are enqueued, before either
 * response arrives.
 */
package com.ixmevo.deeplink

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.feature.deeplink.DeeplinkStrategy
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Handles click tracking deeplinks by sending network requests asynchronously
 * and navigating to the in-app destination via Braze.
 */
class ClickTrackingDeeplinkStrategy(
    private val brazeLinkNavigation: BrazeLinkNavigation,
    dispatchersProvider: DispatchersProvider
) : DeeplinkStrategy {

    /**
     * The SupervisorJob keeps one failed navigation coroutine from cancelling the scope, so later
     * callbacks can still launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)

    override suspend fun execute(deeplinkUri: Uri) {
        val requestWithoutTilde: Request = Request.Builder()
            .url(deeplinkUri.toString())
            .build()
        val request: Request = Request.Builder()
            .url(deeplinkUri.toString() + "~")
            .build()

        val client = OkHttpClient()
        sendNetworkRequest(client, requestWithoutTilde)
        sendNetworkRequest(client, request)
        // enqueue returns at once, so this runs before either callback fires.
        brazeLinkNavigation.clearStoredLink()
    }

    private fun sendNetworkRequest(client: OkHttpClient, request: Request) {
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onResponse(call: Call, response: Response) {
                coroutineScope.launch {
                    // Each of the two responses launches its own navigation call.
                    brazeLinkNavigation.navigateBrazeLink(response.request.url.toString())
                }
                // The body is never read, and closing releases the connection.
                response.close()
            }

            override fun onFailure(call: Call, e: IOException) {
                e.logThrowable("ClickTrackingDeeplinkStrategy")
            }
        })
    }

}
