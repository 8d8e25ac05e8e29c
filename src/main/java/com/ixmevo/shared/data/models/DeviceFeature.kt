/*
 * Lists the device features, each carrying a raw string name.
 */
package com.ixmevo.shared.data.models

enum class DeviceFeature(val rawName: String) {
    MigrationTransitionPeriod("MigrationTransitionPeriod"),
    Audiobooks("Audiobooks")
}
