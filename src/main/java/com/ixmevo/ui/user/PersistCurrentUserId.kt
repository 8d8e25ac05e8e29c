/*
 * Saves the id from GetUserId into the user auth session; a null id saves nothing and leaves any
 * stored id unchanged.
 */
package com.ixmevo.ui.user

import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.user.GetUserId

import javax.inject.Inject

class PersistCurrentUserId @Inject constructor(
    private val userSession: UserAuthSession,
    private val getUserId: GetUserId,
) {
    suspend fun execute() {
        val userId = getUserId.getUserId() ?: return
        userSession.persistCurrentUserId(userId)
    }
}
