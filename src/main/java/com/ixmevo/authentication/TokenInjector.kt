/*
 * Adds the auth token and device, app and region headers to each outgoing request. Any exception
 * from proceeding is turned into a synthetic 400 JSON response, so callers get a response instead
 * of the exception. The companion helper is the shared way flows write the Authorization header.
 */
package com.ixmevo.authentication

import android.os.Build
import com.ixmevo.data.LocalStorage
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.user.GetUserId
import com.ixmevo.utils.logThrowable
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class TokenInjector(
    private val currentAuthFlow: CurrentAuthFlow,
    private val localStorage: LocalStorage,
    private val getUserId: GetUserId,
    private val appRegion: AppRegionConfig,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        // Delegates to whichever auth flow is current, so the token source follows that flow.
        currentAuthFlow.getCurrentFlow().injectToken(builder)
        builder.header("OS-TYPE", "ANDROID")
        builder.header("OS-VERSION", Build.VERSION.SDK_INT.toString())
        builder.header("APP-VERSION", "6.14.2")
        builder.header("DEVICE-MODEL", Build.MODEL)
        builder.header("X-Region", appRegion.getSelectedRegionByLocale())

        // A missing value reads as false, so the migration header is sent only after the flag has
        // been stored as true.
        if (localStorage.getValue("obleraMigrationAccepted", false)) {
            builder.header("X-InMigrationProcess", getUserId.getMSALUserId())
        }

        return try {
            chain.proceed(builder.build())
        } catch (e: Exception) {
            logThrowable(e, "Token injector", mapOf("url" to chain.request().url.toString()))

            // Report the failure as a synthetic 400 response instead of throwing
            val errorResponseBody = """{"error": ${JSONObject.quote(e.message.toString())}}"""
            val mediaType = "application/json".toMediaTypeOrNull()
            val body = errorResponseBody.toResponseBody(mediaType)

            // The response carries the original request, without the added headers.
            Response.Builder()
                .body(body)
                .message("Error")
                .code(400)
                .protocol(Protocol.HTTP_2)
                .message("Exception occurred: ${e.message}")
                .request(chain.request())
                .build()
        }
    }

    companion object {
        fun injectAuthToken(request: Request.Builder, token: String) {
            // header replaces any existing Authorization value rather than adding a second one.
            request.header("Authorization", token)
        }
    }
}
