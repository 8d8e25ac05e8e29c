/*
 * Keeps login state in LocalStorage: an auth-mode flag, access and refresh tokens, the login flow
 * version and the Oblera region. The last user ID is kept separately in DataStore. Each login
 * method turns on auth mode and records its flow version. Logout and Oblera session expiry turn
 * off auth mode and blank the tokens, and expiry also notifies observers through a LiveData
 * carrying an Event.
 */
package com.ixmevo.shared.feature.user

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.utils.Event
import com.oblera.account.webflows.client.Client

class UserAuthSession(
    private val localStorage: LocalStorage,
    private val dataStoreLocalStorage: DataStoreLocalStorage
) {

    /**
     * Posted only by obleraUserSessionExpired and exposed read-only through the property below.
     */
    private val _obleraUserSessionExpired = MutableLiveData<Event<Boolean>>()
    val obleraUserSessionExpired: LiveData<Event<Boolean>>
        get() = _obleraUserSessionExpired

    /**
     * Email login (V2) stores both tokens. Social login (V1) stores only the access token, and
     * Oblera login (V3) stores neither.
     */
    fun logUserInWithEmail(accessToken: String, refreshToken: String) {
        enableAuthMode()
        storeAccessToken(accessToken)
        storeRefreshToken(refreshToken)
        storeLoginVersion(LoginFlow.Versions.V2)
    }

    fun logUserInWithSocial(accessToken: String) {
        enableAuthMode()
        storeAccessToken(accessToken)
        storeLoginVersion(LoginFlow.Versions.V1)
    }

    /**
     * No tokens are written here, so any access or refresh token already in storage stays as it
     * is.
     */
    fun logUserInWithOblera() {
        enableAuthMode()
        storeLoginVersion(LoginFlow.Versions.V3)
    }

    /**
     * With a null client, only local state is cleared. An exception thrown by
     * resumeLastLoggedInUser is logged and swallowed, so auth mode and tokens are cleared either
     * way.
     */
    fun logoutUser(obleraClient: Client? = null) {
        try {
            obleraClient?.resumeLastLoggedInUser { result ->
                result.onSuccess { user ->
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
     * Reads false when auth mode has never been stored.
     */
    val isAuthMode: Boolean
        get() = localStorage.getValue(authModeKey, false)

    private fun storeAccessToken(token: String) {
        localStorage.storeValue("access_token", token)
    }

    private fun storeRefreshToken(token: String) {
        localStorage.storeValue("refresh_token", token)
    }

    /**
     * The values are overwritten rather than removed, and the Oblera migration session id is
     * cleared along with the tokens.
     */
    private fun deleteTokens() {
        localStorage.storeValue("access_token", "")
        localStorage.storeValue("refresh_token", "")
        localStorage.storeValue("obleraMigrationSessionId", "")
    }

    /**
     * The "Bearer " prefix is added even when no access token is stored.
     */
    fun getUserToken(): String {
        return "Bearer " + localStorage.getValue("access_token", "")
    }

    fun getRefreshToken(): String {
        return localStorage.getValue("refresh_token", "")
    }

    fun getBareToken(): String {
        return localStorage.getValue("access_token", "")
    }

    /**
     * For example, a stored 3 gives V3. A missing key reads as defaultLoginFlowVersion 1, and an
     * unknown number such as 4 also falls back to V1.
     */
    val loginFlowVersion: LoginFlow.Versions get() {
        return when (localStorage.getValue(loginFlowVersionKey, defaultLoginFlowVersion)) {
            2 -> LoginFlow.Versions.V2
            3 -> LoginFlow.Versions.V3
            else -> LoginFlow.Versions.V1
        }
    }

    fun isCurrentLoginOblera(): Boolean {
        return loginFlowVersion == LoginFlow.Versions.V3
    }

    /**
     * The numbers written here must match those read by loginFlowVersion. A Versions value other
     * than V1 to V3 writes nothing and leaves the previous version in place.
     */
    fun storeLoginVersion(versions: LoginFlow.Versions) {
        when (versions) {
            LoginFlow.Versions.V1 -> localStorage.storeValue(
                loginFlowVersionKey,
                1
            )

            LoginFlow.Versions.V2 -> localStorage.storeValue(
                loginFlowVersionKey,
                2
            )

            LoginFlow.Versions.V3 -> localStorage.storeValue(
                loginFlowVersionKey,
                3
            )

            else -> {
                // no action required
            }
        }
    }

    val obleraRegion: ObleraRegions get() {
        // A missing or unrecognised region reads as Sweden. The strings must match those written
        // in storeObleraRegion.
        return when (localStorage.getValue(obleraRegionKey, "oblera-sweden")) {
            "oblera-finland" -> ObleraRegions.Finland()
            "oblera-norway" -> ObleraRegions.Norway()
            else -> ObleraRegions.Sweden()
        }
    }

    fun storeObleraRegion(obleraRegions: ObleraRegions) {
        when (obleraRegions) {
            is ObleraRegions.Sweden -> localStorage.storeValue(
                obleraRegionKey,
                "oblera-sweden"
            )

            is ObleraRegions.Norway -> localStorage.storeValue(
                obleraRegionKey,
                "oblera-norway"
            )

            is ObleraRegions.Finland -> localStorage.storeValue(
                obleraRegionKey,
                "oblera-finland"
            )
        }
    }

    /**
     * Logging out the user when session expires
     * We need to resume user first and then call user.logout
     */
    fun obleraUserSessionExpired(client: Client? = null) {
        // Local state is cleared first, and then the event is posted. postValue may be called from
        // a background thread, and LiveData delivers the value on the main thread.
        logoutUser(client)
        _obleraUserSessionExpired.postValue(Event(true))
    }

    /**
     * The ID is stored in DataStore rather than LocalStorage, so logoutUser and deleteTokens leave
     * it intact, and getPreviousUserId can still read it after logout.
     */
    suspend fun persistCurrentUserId(id: String) {
        val key = stringPreferencesKey(userIdKey)
        dataStoreLocalStorage.storeValue(key, id)
    }

    suspend fun getPreviousUserId(): String? {
        return dataStoreLocalStorage.getValueOrNull(stringPreferencesKey(userIdKey))
    }

    companion object {
        const val authModeKey = "auth_mode"
        const val loginFlowVersionKey = "login_flow_version"
        const val obleraRegionKey = "oblera_region"
        /**
         * Used when no login version has been stored, which makes loginFlowVersion report V1.
         */
        const val defaultLoginFlowVersion = 1
        const val userIdKey = "current_user_id"
    }
}
