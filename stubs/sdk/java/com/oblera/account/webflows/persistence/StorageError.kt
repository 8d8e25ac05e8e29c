// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// Failure to read the signed-in user from the device's storage.
package com.oblera.account.webflows.persistence

data class StorageError(val message: String)
