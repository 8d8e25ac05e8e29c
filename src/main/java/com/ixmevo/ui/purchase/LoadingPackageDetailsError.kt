/*
 * Error posted when loading package details fails, carrying its message.
 */
package com.ixmevo.ui.purchase

import com.ixmevo.shared.test.NoTest

@NoTest
class LoadingPackageDetailsError(errorString: String) : Errors(errorString)
