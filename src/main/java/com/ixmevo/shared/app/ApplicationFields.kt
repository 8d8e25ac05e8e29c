/*
 * Exposes the version, the service URL and build-type flags as read-only values for shared code.
 */
package com.ixmevo.shared.app

interface ApplicationFields {
    val versionName: String
    val versionCode: Int
    val ixmevoServiceUrl: String
    val isTestBuild: Boolean
    val isDebugBuild: Boolean
    val isAutomationTestBuild: Boolean
}
