/*
 * Bundles the session, local key-value storage, an in-memory config cache and the remote service
 * behind one API for login state, user details and the account migration flow. Login calls pass
 * straight to the session. Email and login type come from the session token's claims or from the
 * session, depending on the login flow version. The migration config is fetched remotely and
 * cached as an expiry-and-config pair under one key, which setShowBannerToFalseInCache rewrites.
 * Migration choices, outcome and failure message persist locally with false or fallback defaults.
 */
package com.ixmevo.data.repositories

import com.auth0.android.jwt.JWT
import com.ixmevo.accountmigration.AccountMigrationConfig
import com.ixmevo.accountmigration.AccountMigrationContent
import com.ixmevo.authentication.LoginFlow
import com.ixmevo.authentication.UserSession
import com.ixmevo.data.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.ObleraPrivacy
import com.ixmevo.utils.logThrowable
import com.ixmevo.utils.DispatchersProvider
import com.oblera.account.webflows.user.User
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.concurrent.TimeUnit

class UserRepository(
    private val userSession: UserSession,
    private val localStorage: LocalStorage,
    private val configCache: Cache<String, AccountMigrationConfig>,
    private val ixmevoService: IxmevoService,
    private val dispatchersProvider: DispatchersProvider
) {

    fun logUserInSocial(accessToken: String) {
        userSession.logUserInWithSocial(accessToken)
    }

    fun logUserInOblera() {
        userSession.logUserInWithOblera()
    }

    fun logUserInEmail(accessToken: String, refreshToken: String) {
        userSession.logUserInWithEmail(accessToken, refreshToken)
    }

    suspend fun getPreviousUserId(): String = userSession.getPreviousUserId()

    /**
     * For V1 and V2 the email is the first entry of the token's "emails" array claim. A missing
     * claim, an empty array or an undecodable token all give an empty string instead of throwing.
     */
    fun getUserEmail(): String = when (userSession.loginFlowVersion) {
        LoginFlow.Versions.V1, LoginFlow.Versions.V2 -> try {
            val jwt = JWT(userSession.bareToken)
            val emails = jwt.claims["emails"]
            emails?.asArray(String::class.java)?.getOrNull(0) ?: ""
        } catch (e: Exception) {
            logThrowable(e, "getUserEmail")
            ""
        }
        LoginFlow.Versions.V3 -> userSession.getObleraUserEmail()
    }

    /**
     * Same version split as getUserEmail: V1 and V2 read the "idp" claim and fall back to an empty
     * string on any failure, while V3 always returns a fixed login host string.
     */
    fun getLoginType(): String = when (userSession.loginFlowVersion) {
        LoginFlow.Versions.V1, LoginFlow.Versions.V2 -> try {
            val jwt = JWT(userSession.bareToken)
            val idp = jwt.claims["idp"]
            idp?.asString() ?: ""
        } catch (e: Exception) {
            logThrowable(e)
            ""
        }
        LoginFlow.Versions.V3 -> "https://login.oblera.com/"
    }

    /**
     * With checkCache false, or with nothing cached, the service is called and its result
     * overwrites the cache entry. Any exception, from the cache read or the network call, returns
     * null and leaves the cache as it was.
     */
    suspend fun getAccountMigrationConfig(checkCache: Boolean = false): AccountMigrationConfig? {
        return try {
            val cachedConfig = configCache[accountMigrationConfigCacheKey]
            if (cachedConfig != null && checkCache) {
                cachedConfig.second
            } else {
                val config = ixmevoService.getAccountMigrationConfig()
                // Cached entries are stored with an expiry two minutes from now
                val cacheExpiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2)
                configCache[accountMigrationConfigCacheKey] = Pair(cacheExpiry, config)
                config
            }
        } catch (e: Exception) {
            return null
        }

    }

    suspend fun createMigrationDialogId() {
        ixmevoService.createMigrationDialogId()
    }

    /**
     * apply changes the cached config object in place, so any holder of that same instance also
     * sees showBanner as false. The entry is then stored again with a new two-minute expiry. If
     * nothing is cached, nothing happens.
     */
    fun setShowBannerToFalseInCache(){
        val cachedConfig = configCache[accountMigrationConfigCacheKey]
        cachedConfig?.let { cache ->
            val updatedContent = cache.second.apply { showBanner = false }
            val cacheExpiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2)
            configCache[accountMigrationConfigCacheKey] = Pair(cacheExpiry, updatedContent)
        }
    }

    suspend fun getAccountMigrationContent(): AccountMigrationContent {
        return ixmevoService.getAccountMigrationContent()
    }

    /**
     * Both dialog calls return the raw response, so callers must check whether it succeeded.
     */
    suspend fun userAcceptedMigrationDialog(dialogId: Int): Response<Unit> {
        return ixmevoService.userAcceptedMigrationDialog(dialogId)
    }

    suspend fun userDeclinedMigrationDialog(dialogId: Int): Response<Unit> {
        return ixmevoService.userDeclinedMigrationDialog(dialogId)
    }

    fun storeObleraMigrationAccepted(accepted: Boolean = true) {
        localStorage.storeValue(obleraMigrationAcceptedKey, accepted)
    }

    fun didUserAcceptObleraMigration(): Boolean {
        return localStorage.getValue(obleraMigrationAcceptedKey, false)
    }

    fun storeObleraMigrationSuccess(success: Boolean) {
        localStorage.storeValue(obleraMigrationSuccessKey, success)
    }

    fun wasObleraMigrationSuccess(): Boolean {
        return localStorage.getValue(obleraMigrationSuccessKey, false)
    }

    /**
     * A null message is ignored, so any message stored earlier stays in place.
     */
    fun storeObleraMigrationFailureErrorBody(errorMessage: String?) {
        errorMessage?.let {
            localStorage.storeValue(obleraMigrationFailureMessage, it)
        }
    }

    /**
     * Returns the fallback text when no failure message has ever been stored.
     */
    fun getObleraMigrationFailureMessage(): String {
        return localStorage.getValue(obleraMigrationFailureMessage, "Something went wrong")
    }

    suspend fun migrateAccount(ixmevoUserId: String): Response<Unit> {
        return ixmevoService.migrateUserToOblera(ixmevoUserId)
    }

    /**
     * Runs asynchronously through the profile callback. A failed fetch or a profile with no email
     * stores nothing.
     */
    fun getAndStoreObleraUserEmail(obleraUser: User) {
        obleraUser.fetchProfileData {
            it.onSuccess { userProfile ->
                userProfile.email?.let { email ->
                    localStorage.storeValue("oblera_user_email", email)
                }
            }
        }
    }

    suspend fun getPrivacyUrls(): ObleraPrivacy {
        // Only this call is moved onto the IO dispatcher; the other service calls run in the
        // caller's context.
        return withContext(dispatchersProvider.io) {
            ixmevoService.getPrivacyUrls()
        }
    }

    companion object {
        const val obleraMigrationAcceptedKey = "obleraMigrationAccepted"
        private const val obleraMigrationFailureMessage = "obleraMigrationFailureMessage"
        private const val obleraMigrationSuccessKey = "obleraMigrationSuccess"
    }

    private val accountMigrationConfigCacheKey = "account_migration_config"
}
