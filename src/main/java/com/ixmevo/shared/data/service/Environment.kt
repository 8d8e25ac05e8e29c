package com.ixmevo.shared.data.service

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage

class Environment(
    private val localStorage: LocalStorage,
    private val applicationFields: ApplicationFields
) {

    /**
     * Key of the persisted staging toggle. A stored value from setStagingApi overrides the default
     * derived from the service URL.
     */
    private val stagingApiKey = "use_staging_api"

    // Falls back to staging when the configured service URL is a test one
    val isStagingApi: Boolean
        get() = localStorage.getValue(
            stagingApiKey,
            applicationFields.ixmevoServiceUrl.contains("test")
        )

    fun setStagingApi(isStagingApi: Boolean) {
        localStorage.storeValue(stagingApiKey, isStagingApi)
    }
}
