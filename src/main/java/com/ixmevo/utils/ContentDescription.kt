/*
 * Stores an accessibility text as a resource id or a plain string, plus a locator string.
 */
package com.ixmevo.utils

import com.ixmevo.shared.test.NoTest

@NoTest
data class ContentDescription(
    val accessibilityIdRes: Int? = null,
    val accessibilityIdString: String? = null,
    val automationTestsLocator: String? = null
)
