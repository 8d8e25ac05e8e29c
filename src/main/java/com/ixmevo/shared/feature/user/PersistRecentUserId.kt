package com.ixmevo.shared.feature.user

import com.ixmevo.shared.test.NoTest

/*
 * Stores the current user ID so it can later be read back as the previous user ID.
 */
@NoTest
class PersistRecentUserId(
    private val userAuthSession: UserAuthSession,
    private val userInfoSession: UserInfoSession
) {
    suspend fun execute() {
        // Without a known user ID nothing is written, so any previously stored ID stays in place.
        val id = userInfoSession.userId ?: return
        userAuthSession.persistCurrentUserId(id)
    }
}
