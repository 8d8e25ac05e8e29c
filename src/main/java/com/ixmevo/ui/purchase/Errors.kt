/*
 * Sealed base for purchase-screen errors, each holding a message string.
 */
package com.ixmevo.ui.purchase

import com.ixmevo.shared.test.NoTest

@NoTest
sealed class Errors(val error: String)
