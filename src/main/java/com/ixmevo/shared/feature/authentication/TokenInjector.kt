/*
 * An OkHttp interceptor that rebuilds each outgoing request with the active auth flow's token,
 * then adds OS, app-version, device-model and region headers, plus a migration header when a
 * session id is stored. The companion's injectAuthToken is the shared helper that
 * SocialLoginFlow.injectToken uses to set the Authorization header. When chain.proceed throws, the
 * exception is logged with the URL and a synthetic 400 JSON response is returned, so callers get
 * an HTTP error instead of an exception.
 */
package com.ixmevo.shared.feature.authentication

import android.os.Build
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.region.AppRegionConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class TokenInjector(
    private val currentAuthFlow: CurrentAuthFlow,
    private val localStorage: LocalStorage,
    private val applicationFields: ApplicationFields,
    private val appRegion: AppRegionConfig
) : Interceptor {

    companion object {
        fun injectAuthToken(request: Request.Builder, token: String) {
            // header() replaces any existing Authorization value rather than adding a second one.
            request.header("Authorization", token)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()

        // Inject user token to request
        currentAuthFlow.currentFlow.injectToken(builder)

        // Inject system parameters
        builder.header("OS-TYPE", "ANDROID")
        builder.header("OS-VERSION", Build.VERSION.SDK_INT.toString())
        builder.header("APP-VERSION", applicationFields.versionName)
        builder.header("DEVICE-MODEL", Build.MODEL)

        builder.header("X-Region", appRegion.getSelectedRegionByLocale())

        val sessionId =
            localStorage.getValue("obleraMigrationSessionId", "")

        // A null or empty stored id is treated as length 0, so the header is only added for a
        // non-empty id.
        if ((sessionId?.length ?: 0) > 0) {
            builder.header(
                "X-InMigrationProcess",
                sessionId!!
            )
        }

        return try {
            chain.proceed(builder.build())
        } catch (e: Exception) {
            // If internet fails for some reason, need to use try/catch
            e.logThrowable("Token injector",
                mapOf("url" to request.url.toString())
            )

            // JSONObject.quote wraps and escapes the message, so a message of a"b gives {"error":
            // "a\"b"}, and a null message becomes the quoted text "null".
            Response.Builder()
                .body("{\"error\": ${JSONObject.quote(e.message.toString())}}".toResponseBody("application/json".toMediaType()))
                .message("Error")
                .code(400)
                .protocol(Protocol.HTTP_2)
                .message("Exception occurred: ${e.message}")
                .request(request).build()
        }
    }
}
