// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// The signed-in person's profile, as fetchProfileData returns it.
package com.oblera.account.webflows.user

data class Profile(
    val sdrn: String?,
    val email: String?,
    val pairId: String?,
)
