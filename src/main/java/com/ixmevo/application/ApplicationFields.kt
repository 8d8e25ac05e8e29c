/*
 * Exposes fixed build values: version code and name, plus automation-test and debug flags, both
 * false.
 */
package com.ixmevo.application

class ApplicationFields() {
    val versionCode: Int
        get() = 20215
    val versionName: String
        get() = "6.14.2"
    val isAutomationTestBuild: Boolean
        get() = false
    val isDebugBuild: Boolean
        get() = false

}
