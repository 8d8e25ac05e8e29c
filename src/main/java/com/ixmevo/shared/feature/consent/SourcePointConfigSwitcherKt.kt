/*
 * Maps an app region to its consent region for Sweden, Finland and Norway, and returns null for
 * every other region.
 */
@file:JvmName("SourcePointConfigSwitcherKt")

package com.ixmevo.shared.feature.consent

import com.ixmevo.shared.data.models.Region

fun Region.fromObleraRegion() = when (this) {
    Region.Sweden -> SourcePointConfigSwitcher.Region.Sweden
    Region.Finland -> SourcePointConfigSwitcher.Region.Finland
    Region.Norway -> SourcePointConfigSwitcher.Region.Norway
    else -> null
}
