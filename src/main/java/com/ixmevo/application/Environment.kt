/*
 * Persists whether the app targets the staging API in local storage.
 */
package com.ixmevo.application

import com.ixmevo.shared.data.local.LocalStorage

class Environment(private val localStorage: LocalStorage) {

    private val stagingApiKey = "use_staging_api"

    /**
     * With nothing stored, the default is whether the base URL contains "test", which is false for
     * the URL shown.
     */
    var isStagingApi: Boolean
        get() = localStorage.getValue(
            stagingApiKey,
            "https://api.audio.example/mobile/api/v2/".contains("test")
        )
        set(value) {
            localStorage.storeValue(stagingApiKey, value)
        }
}
