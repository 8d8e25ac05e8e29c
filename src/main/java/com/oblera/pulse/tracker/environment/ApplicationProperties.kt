/*
 * Resolves the host application's id, label and version code, preferring non-empty constructor
 * arguments and otherwise reading them from the package manager, with "noname" or -1 when a lookup
 * fails. Kotlin runs property initializers and the init block in declaration order, so
 * applicationId and applicationLabel are ready before init builds the
 * "id:versionCode:encodedLabel" signature and its organization-scoped form. The read-only getters
 * only expose the mutable backing vars, so reassigning one later leaves the stored signatures
 * unchanged.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.content.pm.PackageInfo
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.net.URLEncoder

/**
 * Holds the data from the Application that the Tracker is integrating with.
 *
 * @property applicationId The application id.
 * @property applicationLabel The label of the application.
 * @property applicationSignature The signature of the application, made of app id, version code and label.
 */
class ApplicationProperties(context: Context,
                            organization: String,
                            _applicationId: String?,
                            _applicationVersionCode: Int?,
                            _applicationLabel: String?) {

    var versionCode: Int

    val id: String
        get() = applicationId

    /** Gets the label of the Application. */
    val label: String
        get() = applicationLabel

    var applicationId: String = if (!TextUtils.isEmpty(_applicationId)) {
        _applicationId!!
    } else {
        getDefaultApplicationId(context)
    }

    var applicationLabel: String = if (!TextUtils.isEmpty(_applicationLabel)) {
        _applicationLabel!!
    } else {
        getDefaultApplicationLabel(context)
    }

    var applicationSignature: String

    var sdrnSignatureString: String

    val signature: String
        get() = applicationSignature

    val sdrnSignature: String
        get() = sdrnSignatureString

    init {
        versionCode = if (_applicationVersionCode != null) {
            _applicationVersionCode
        } else {
            getDefaultApplicationVersionCode(context)
        }


        // Encoding keeps spaces and colons in the label from breaking the colon-separated
        // signature: id "com.x", version 7 and label "My App" give "com.x:7:My+App".
        val encodedApplicationLabel = urlEncode(applicationLabel)
        applicationSignature = "$applicationId:$versionCode:$encodedApplicationLabel"

        sdrnSignatureString = ObleraUtils.formatApplicationSignature(organization, applicationSignature)
    }

    /**
     * Version code as text, so a failed lookup reads "-1".
     */
    fun getVersionCode(): String = "$versionCode"

    private fun getDefaultApplicationId(context: Context): String {
        val packageName = ContextUtils.getPackageName(context)
        return if (!TextUtils.isEmpty(packageName)) packageName!! else "noname"
    }

    private fun getDefaultApplicationVersionCode(context: Context): Int {
        // Yields -1 when getPackageInfo returns null because the manager, the package name or the
        // lookup is unavailable.
        return getPackageInfo(context)?.versionCode ?: -1
    }

    private fun getDefaultApplicationLabel(context: Context): String {
        val packageManager = ContextUtils.getPackageManager(context)
        val applicationInfo = ContextUtils.getApplicationInfo(context)
        if (packageManager == null || applicationInfo == null) {
            return "noname"
        }

        try {
            var value = packageManager.getApplicationLabel(applicationInfo).toString()

            // Trims characters with code 32 or below from both ends: start skips leading ones,
            // then end walks back over trailing ones, so "  Pulse\n" becomes "Pulse".
            var start = 0
            var end = value.length - 1

            var leadingIgnore = true
            // For an all-whitespace label, start passes end while still skipping leading
            // characters, and the substring below is empty.
            while (start <= end) {
                val ch = if (leadingIgnore) value[start] else value[end]
                val isWhitespace = ch.toInt() <= 32
                if (leadingIgnore) {
                    if (isWhitespace) start++ else leadingIgnore = false
                } else {
                    if (isWhitespace) end-- else break
                }
            }

            return value.subSequence(start, end + 1).toString()
        } catch (e: Exception) {
            // wow, that's not expected - something is wrong and we will use defaults for now.
        }

        // Reached only when the label lookup or the trimming throws.
        return "noname"
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        val packageManager = ContextUtils.getPackageManager(context)
        val packageName = ContextUtils.getPackageName(context)
        if (packageManager == null || packageName == null) {
            return null
        }

        return try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Falls back to "noname" if encoding throws.
     */
    private fun urlEncode(string: String): String = try {
        URLEncoder.encode(string, "UTF-8")
    } catch (e: Exception) {
        "noname"
    }

    companion object {
        private val NO_NAME = "noname"
    }

}
