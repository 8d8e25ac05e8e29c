/*
 * Error posted when package purchase validation does not succeed, carrying its message.
 */
package com.ixmevo.ui.purchase

import com.ixmevo.shared.test.NoTest

@NoTest
class PackagePurchaseValidationError(errorString: String) : Errors(errorString)
