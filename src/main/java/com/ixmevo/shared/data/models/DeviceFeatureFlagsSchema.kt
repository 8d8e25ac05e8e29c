/*
 * Holds one feature flag: its name and whether it is enabled.
 */
package com.ixmevo.shared.data.models

data class DeviceFeatureFlagsSchema(val name: String, val enabled: Boolean)
