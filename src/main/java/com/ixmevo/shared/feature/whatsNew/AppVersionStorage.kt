/*
 * Stores the app version code in LocalStorage under a single key and reads it back, reporting a
 * missing value as null.
 */
package com.ixmevo.shared.feature.whatsNew

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.test.NoTest

@NoTest
class AppVersionStorage(
    private val localStorage: LocalStorage,
) {
    private val VERSION_CODE_SHARED_PREFS_KEY = "version_code"
    /**
     * Default for reads; a stored -1 is also reported as null.
     */
    private val VERSION_CODE_NOT_FOUND = -1

    fun persistAppVersion(versionCode: Int) {
        localStorage.storeValue(VERSION_CODE_SHARED_PREFS_KEY, versionCode)
    }

    fun getAppVersionOrNull(): Int? =
        localStorage.getValue(VERSION_CODE_SHARED_PREFS_KEY, VERSION_CODE_NOT_FOUND)
            .takeIf { it != VERSION_CODE_NOT_FOUND }

    fun clear() {
        localStorage.deleteValue(VERSION_CODE_SHARED_PREFS_KEY)
    }
}
