/*
 * Builds a plain-text block of system, app and account details for support messages, read fresh
 * from Build, system properties and the session on each call.
 */
package com.ixmevo.shared.feature.common

import android.os.Build
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.test.NoTest

@NoTest
class SupportDeviceUserInfoProvider(
    private val userInfoSession: UserInfoSession,
    private val applicationFields: ApplicationFields
) {

    fun get(): String {
        // Each detail goes on its own newline-prefixed line in a fixed order, and the text ends
        // with a blank line after the email.
        var defaultMessage =
            "This information will help us helping you, please don’t erase." +
                    "\n *** SYSTEM INFO ***" +
                    "\n OS Version: ${System.getProperty("os.version")}(${Build.VERSION.INCREMENTAL})"

        defaultMessage += "\n OS API Level: ${Build.VERSION.SDK_INT}"
        defaultMessage += "\n Application version: ${applicationFields.versionName}"
        defaultMessage += "\n Device: ${Build.DEVICE}"
        defaultMessage += "\n User Id: ${userInfoSession.getUserId()}"
        defaultMessage += "\n Email: ${userInfoSession.getUserEmail()}"
        defaultMessage += "\n \n"

        return defaultMessage
    }
}
