/*
 * Error subtype that hands its message string straight to the sealed base.
 */
package com.ixmevo.ui.purchase

import com.ixmevo.shared.test.NoTest

@NoTest
class PodcastPurchaseValidationError(errorString: String) : Errors(errorString)
