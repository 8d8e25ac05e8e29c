/*
 * Holds the signed-in user's info as observable state, filled from local storage and the server
 * and emptied by clear. restoreFromCache loads only the stored copy. synchronize reads the stored
 * and remote copies concurrently, shows the stored one first, then replaces and persists it with
 * the remote one on success, or shows a 403 dialog when forbidden. The getters and the premium
 * flow all read the same MutableStateFlow. getUserObleraAuthSDRN wraps callback-based client calls
 * in a suspend function and returns null when the active flow is not ObleraAuthFlow or any step
 * fails.
 */
package com.ixmevo.shared.feature.user

import com.ixmevo.shared.data.models.UserInfo
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.ObleraAuthFlow
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.send403ForbiddenDialog
import com.oblera.account.webflows.persistence.StorageError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserInfoSession(
    internal val userRepository: UserRepository,
    private val dialogSender: DialogSender,
    internal val userInfoDataStorage: UserInfoDataStorage,
    private val currentAuthFlow: CurrentAuthFlow,
) {
    /**
     * SupervisorJob keeps a failure in one launched sync from cancelling the scope, so later
     * synchronize calls and the premium mapping keep running.
     */
    private val userSyncCoroutineScope = CoroutineScope(SupervisorJob())
    private val _userSessionAsState = MutableStateFlow<UserInfo?>(null)

    val userSessionAsState: StateFlow<UserInfo?> = this._userSessionAsState.asStateFlow()
    /**
     * Started eagerly, so it tracks the session from construction; it starts as null because the
     * session starts empty, and it is null whenever no user info is held.
     */
    val isUserPremiumState: StateFlow<Boolean?> = _userSessionAsState.map { it?.isPremiumUser }
        .stateIn(
            userSyncCoroutineScope,
            SharingStarted.Eagerly,
            _userSessionAsState.value?.isPremiumUser,
        )

    fun getUserId(): String? = _userSessionAsState.value?.userId
    fun getUserEmail(): String? = _userSessionAsState.value?.email
    // Read as properties by some callers and as functions by others.
    val userId: String? @JvmName("userIdValue") get() = getUserId()
    val userEmail: String? @JvmName("userEmailValue") get() = getUserEmail()
    fun isUserPremium(): Boolean? = _userSessionAsState.value?.isPremiumUser

    suspend fun restoreFromCache() {
        // Overwrites the current value even with null, so an empty cache clears any session
        // already held.
        _userSessionAsState.update {
            userInfoDataStorage.getUserInfoOrNull()
        }
    }

    suspend fun synchronize() {
        // Runs in the session's own scope and then joins; cancelling the caller stops only the
        // wait, not the sync, and join does not rethrow a failure from the job.
        userSyncCoroutineScope.launch {
            // Both reads start at once; the local one is awaited first so cached data appears
            // without waiting on the network.
            val userInfoFromRemoteDeferred = async { userRepository.getUserInfo() }
            val userInfoFromLocalDeferred = async { userInfoDataStorage.getUserInfoOrNull() }

            //first update user info from local information
            val userInfoFromLocal = userInfoFromLocalDeferred.await()
            // A missing cache leaves the current value untouched, unlike restoreFromCache.
            if (userInfoFromLocal != null) {
                _userSessionAsState.update {
                    userInfoFromLocal
                }
            }

            //then sync them with info from server
            when (val userInfoResultWrapper = userInfoFromRemoteDeferred.await()) {
                is UserRepository.Result.Success -> {
                    val remoteUserInfo = userInfoResultWrapper.userInfo
                    // State is updated before persisting, so observers see the remote data without
                    // waiting for storage.
                    _userSessionAsState.update {
                        remoteUserInfo
                    }
                    userInfoDataStorage.persistUserInfo(remoteUserInfo)
                }
                is UserRepository.Result.Forbidden -> {
                    // Forbidden leaves state and storage as they are; any other result is ignored
                    // as well.
                    dialogSender.send403ForbiddenDialog()
                }
                else -> {
                    //do nothing
                }
            }
        }.join()
    }

    fun getPrivacySettingsNorway(): UserInfo.PrivacySettingsNorway? {
        return userSessionAsState.value?.privacySettingsNorway
    }

    suspend fun getUserObleraAuthSDRN(): String? {
        // Only the Oblera flow has a user to look up; any other flow gets null at once.
        if (currentAuthFlow.currentFlow !is ObleraAuthFlow) {
            return null
        }

        // Each branch below resumes the continuation once, with the SDRN or null; storage and
        // profile failures become null rather than exceptions.
        return suspendCoroutine { continuation ->
            currentAuthFlow.obleraClient.resumeLastLoggedInUser { userResponse: Either<StorageError, User> ->
                userResponse
                    .onSuccess { user ->
                        if (user == null) {
                            continuation.resume(null)
                        } else {
                            user.fetchProfileData { userProfileResponse ->
                                userProfileResponse
                                    .onSuccess { userProfile ->
                                        continuation.resume(userProfile.sdrn)
                                    }
                                    .onFailure {
                                        continuation.resume(null)
                                    }
                            }
                        }
                    }
                    .onFailure {
                        continuation.resume(null)
                    }
            }
        }
    }

    suspend fun clear() {
        // State is cleared before storage, so observers see the sign-out even if clearing storage
        // suspends.
        _userSessionAsState.value = null
        userInfoDataStorage.clearUserInfo()
    }
}
