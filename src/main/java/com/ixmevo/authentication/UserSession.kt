/*
 * Keeps login state in key-value local storage: an auth-mode flag, access and refresh tokens, an
 * integer login-flow version and a region string, with the current user id held separately in
 * DataStore through suspend calls. Each login method turns auth mode on, stores whatever tokens
 * its flow supplies and records its flow version. Logout turns the flag off and overwrites the
 * tokens. Session expiry logs out first and then posts an Event on LiveData for observers.
 */
package com.ixmevo.authentication

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixmevo.data.DataStoreLocalStorage
import com.ixmevo.data.LocalStorage
import com.ixmevo.utils.Event
import com.ixmevo.utils.logThrowable
import com.oblera.account.webflows.client.Client

class UserSession(
    private val localStorage: LocalStorage,
    private val dataStoreLocalStorage: DataStoreLocalStorage,
) {
    /**
     * Written with postValue, so expiry can be signalled from a background thread.
     */
    private val _obleraUserSessionExpired = MutableLiveData<Event<Boolean>>()
    val obleraUserSessionExpired: LiveData<Event<Boolean>> = _obleraUserSessionExpired

    /**
     * Returns the placeholder "Oblera user" when no email has been stored.
     */
    val obleraUserEmail: String
        get() = localStorage.getValue(obleraUserEmailKey, "Oblera user")

    /**
     * Email login is the only path that stores a refresh token, and it records flow V2 as the
     * integer 2.
     */
    fun logUserInWithEmail(accessToken: String, refreshToken: String) {
        enableAuthMode()
        storeAccessToken(accessToken)
        storeRefreshToken(refreshToken)
        storeLoginVersion(LoginFlow.Versions.V2)
    }

    /**
     * Social login stores only the access token and records flow V1.
     */
    fun logUserInWithSocial(accessToken: String) {
        enableAuthMode()
        storeAccessToken(accessToken)
        storeLoginVersion(LoginFlow.Versions.V1)
    }

    /**
     * Oblera login stores no tokens here; it records V3, which isCurrentLoginOblera checks for.
     */
    fun logUserInWithOblera() {
        enableAuthMode()
        storeLoginVersion(LoginFlow.Versions.V3)
    }

    /**
     * Remote logout is best effort: an exception from resumeLastLoggedInUser is logged and
     * swallowed, so local state is cleared either way, and clearing does not wait for the callback
     * to run.
     */
    fun logoutUser(obleraClient: Client? = null) {
        try {
            obleraClient?.resumeLastLoggedInUser {
                it.onSuccess { user ->
                    user?.logout()
                }
            }
        } catch (e: Exception) {
            e.logThrowable("UserSession")
        }
        disableAuthMode()
        deleteTokens()
    }

    private fun enableAuthMode() {
        localStorage.storeValue(authModeKey, true)
    }

    private fun disableAuthMode() {
        localStorage.storeValue(authModeKey, false)
    }

    /**
     * Reads false when the flag has never been stored.
     */
    fun isAuthMode(): Boolean {
        return localStorage.getValue(authModeKey, false)
    }

    private fun storeAccessToken(token: String) {
        localStorage.storeValue("access_token", token)
    }

    private fun storeRefreshToken(token: String) {
        localStorage.storeValue("refresh_token", token)
    }

    /**
     * Tokens are overwritten with empty strings rather than removed from storage.
     */
    private fun deleteTokens() {
        localStorage.storeValue("access_token", "")
        localStorage.storeValue("refresh_token", "")
        // Logging out also resets the migration-accepted flag, so the next Oblera login asks
        // again through didUserAcceptObleraMigration.
        localStorage.storeValue("obleraMigrationAccepted", false)
    }

    /**
     * Adds the "Bearer " prefix to the stored access token; getBareToken reads the same key
     * without it.
     */
    fun getUserToken(): String {
        return "Bearer ${localStorage.getValue("access_token", "")}"
    }
    fun getRefreshToken(): String {
        return localStorage.getValue("refresh_token", "")
    }
    fun getBareToken(): String {
        return localStorage.getValue("access_token", "")
    }

    /**
     * Maps the stored integer back to the enum, for example 3 gives V3; a missing key reads as 1,
     * and 1 or any unknown value such as 7 gives V1.
     */
    fun getLoginFlowVersion(): LoginFlow.Versions {
        return when (localStorage.getValue(loginFlowVersionKey,
            defaultLoginFlowVersion
        )) {
            2 -> LoginFlow.Versions.V2
            3 -> LoginFlow.Versions.V3
            else -> LoginFlow.Versions.V1
        }
    }

    fun isCurrentLoginOblera(): Boolean {
        return getLoginFlowVersion() == LoginFlow.Versions.V3
    }

    /**
     * The integers written here must match the ones getLoginFlowVersion checks, or a stored
     * version reads back as V1.
     */
    fun storeLoginVersion(versions: LoginFlow.Versions) {
        when (versions) {
            LoginFlow.Versions.V1 -> localStorage.storeValue(loginFlowVersionKey, 1)
            LoginFlow.Versions.V2 -> localStorage.storeValue(loginFlowVersionKey, 2)
            LoginFlow.Versions.V3 -> localStorage.storeValue(loginFlowVersionKey, 3)
        }
    }

    /**
     * defaults to Sweden
     */
    fun getObleraRegion(): ObleraRegions {
        // A missing key and an unrecognised string both resolve to Sweden.
        return when (localStorage.getValue(obleraRegion, "oblera-sweden")) {
            "oblera-finland" -> ObleraRegions.Finland()
            "oblera-norway" -> ObleraRegions.Norway()
            "oblera-sweden" -> ObleraRegions.Sweden()
            else -> ObleraRegions.Sweden()
        }
    }

    fun storeObleraRegion(obleraRegions: ObleraRegions) {
        when (obleraRegions) {
            is ObleraRegions.Finland -> localStorage.storeValue(obleraRegion, "oblera-finland")
            is ObleraRegions.Norway -> localStorage.storeValue(obleraRegion, "oblera-norway")
            is ObleraRegions.Sweden -> localStorage.storeValue(obleraRegion, "oblera-sweden")
        }
    }
    /**
     * Logs out before posting, so storage is already cleared when observers react to the event.
     */
    fun obleraUserSessionExpired(client: Client? = null) {
        logoutUser(client)
        this._obleraUserSessionExpired.postValue(Event(true))
    }
    /**
     * The user id lives in DataStore, which logoutUser does not touch, so getPreviousUserId still
     * returns it after logout.
     */
    suspend fun persistCurrentUserId(id: String) {
        dataStoreLocalStorage.storeValue(
            key = stringPreferencesKey(userIdKey),
            value = id,
        )
    }

    suspend fun getPreviousUserId():String? {
        return dataStoreLocalStorage.getValueOrNull(stringPreferencesKey(userIdKey))
    }

    /**
     * These strings are the storage keys, so changing one leaves values already stored under the
     * old key unread.
     */
    companion object {
        const val loginFlowVersionKey = "login_flow_version"
        const val obleraUserEmailKey = "oblera_user_email"
        const val obleraRegion = "oblera_region"
        const val authModeKey = "auth_mode"
        const val defaultLoginFlowVersion = 1
        const val userIdKey = "current_user_id"
    }
}
