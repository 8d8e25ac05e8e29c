package com.ixmevo.application

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.test.NoTest

/**
 * Values are fixed, and every test, automation and debug flag here reports false.
 */
@NoTest
class IxmevoApplicationFields : ApplicationFields {

    /**
     * The system property ixmevo.serviceUrl, where set, points the app at another backend (such as
     * the stand-in server of this repository).
     */
    override val ixmevoServiceUrl: String
        get() = System.getProperty("ixmevo.serviceUrl") ?: "https://api.app.example/mobile/api/"

    override val versionCode: Int
        get() = 32525

    override val versionName: String
        get() = "6.28.0"

    override val isTestBuild: Boolean
        get() = false

    override val isAutomationTestBuild: Boolean
        get() = false

    override val isDebugBuild: Boolean
        get() = false
}
