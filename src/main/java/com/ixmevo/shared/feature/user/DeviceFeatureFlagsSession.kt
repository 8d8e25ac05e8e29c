/*
 * Holds the device feature flags loaded by synchronize and answers lookups for single features.
 * Before the first synchronize, or for a feature with no matching flag, isEnabled returns false.
 */
package com.ixmevo.shared.feature.user

import com.ixmevo.shared.data.models.DeviceFeature
import com.ixmevo.shared.data.models.DeviceFeatureFlagsRepository
import com.ixmevo.shared.data.models.DeviceFeatureFlagsSchema
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceFeatureFlagsSession(
    private val repository: DeviceFeatureFlagsRepository
) {
    private val _featureFlags: MutableStateFlow<List<DeviceFeatureFlagsSchema>?> = MutableStateFlow(null)

    fun isEnabled(deviceFeature: DeviceFeature): Boolean {
        // Matches the flag's name against the feature's rawName. If two flags share a name, the
        // first one in the list decides.
        return _featureFlags.value?.firstOrNull {
            it.name == deviceFeature.rawName 
        }?.enabled ?: false
    }

    suspend fun synchronize() {
        val featureFlags = repository.getFeatureFlags()
        _featureFlags.value = featureFlags
    }
}
