/*
 * Fetches the device feature flag list from IxmevoService through networkResponseOrNull.
 */
package com.ixmevo.shared.data.models

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.networkResponseOrNull

class DeviceFeatureFlagsRepository(private val ixmevoService: IxmevoService) {

    /**
     * The return type is nullable, so callers must handle null.
     */
    suspend fun getFeatureFlags(): List<DeviceFeatureFlagsSchema>? {
        return networkResponseOrNull {
            ixmevoService.getDeviceFeatureFlags()
        }
    }
}
