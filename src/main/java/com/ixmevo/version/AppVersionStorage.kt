/*
 * Stores the app's version code under one fixed key and reads it back. The -1 default is turned
 * into null so callers can tell when no version was stored. A stored -1 also reads as null.
 */
package com.ixmevo.version

import com.ixmevo.data.LocalStorage

class AppVersionStorage(private val localStorage: LocalStorage) {

    fun persistAppVersion(versionCode: Int) {
        localStorage.storeValue(VERSION_CODE_SHARED_PREFS_KEY, versionCode)
    }

    fun getAppVersionOrNull(): Int? {
        val appVersion = localStorage.getValue(VERSION_CODE_SHARED_PREFS_KEY, VERSION_CODE_NOT_FOUND)
        return if (appVersion == VERSION_CODE_NOT_FOUND) return null else appVersion
    }

    fun clear() {
        localStorage.deleteValue(VERSION_CODE_SHARED_PREFS_KEY)
    }


}

private const val VERSION_CODE_SHARED_PREFS_KEY = "version_code"
private const val VERSION_CODE_NOT_FOUND = -1
