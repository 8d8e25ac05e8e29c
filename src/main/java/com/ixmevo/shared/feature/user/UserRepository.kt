/*
 * Fetches the signed-in user's info, settings and account-migration data through the remote
 * service and maps network outcomes into the sealed Result type. getUserInfo and
 * getUserSettingsData run on the IO dispatcher and wrap the call in networkResponseCall. The
 * migration config is cached for two minutes, and its banner flag is forced off unless a device
 * feature flag allows it. Login, previous-user and migration-dialog calls delegate to the auth
 * session or the service.
 */
package com.ixmevo.shared.feature.user

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.DeviceFeature
import com.ixmevo.shared.data.models.MigrationPromptHistoryData
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.data.models.UserInfo
import com.ixmevo.shared.data.models.toDomainModel
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.RetrofitResult
import com.ixmevo.shared.data.repositories.networkResponseCall
import com.ixmevo.shared.utils.DispatchersProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import retrofit2.Response

class UserRepository(
    private val userAuthSession: UserAuthSession,
    private val localStorage: LocalStorage,
    private val configCache: Cache<String, AccountMigrationConfig>,
    private val ixmevoService: IxmevoService,
    private val dispatchersProvider: DispatchersProvider,
    private val deviceFeatureFlagsSession: DeviceFeatureFlagsSession
) {

    // key used when setting and getting the account migration config from cache
    private val accountMigrationConfigCacheKey = "account_migration_config"

    suspend fun getUserInfo(): Result = withContext(dispatchersProvider.io) {
        val response = networkResponseCall {
            ixmevoService.getUserInfo()
        }
        // A success with a null body counts as Error. Only HTTP 403 becomes Forbidden, keeping a
        // refused account apart from other server errors. Every other code and any network failure
        // becomes Error.
        when (response) {
            is RetrofitResult.Success ->
                if (response.data == null) {
                    Result.Error
                } else {
                    Result.Success(response.data.toDomainModel())
                }

            is RetrofitResult.Error ->
                if (response.code == 403) {
                    Result.Forbidden
                } else {
                    Result.Error
                }

            is RetrofitResult.NetworkError ->
                Result.Error
        }
    }

    suspend fun getUserSettingsData(): Result = withContext(dispatchersProvider.io) {
        val response = networkResponseCall {
            ixmevoService.getUserSettingsData()
        }
        // Unlike getUserInfo, every error code here maps to Error, so this call never yields
        // Forbidden.
        when (response) {
            is RetrofitResult.Success ->
                if (response.data == null) {
                    Result.Error
                } else {
                    Result.SuccessSettingsData(data = response.data.toDomainModel())
                }

            is RetrofitResult.Error ->
                Result.Error

            is RetrofitResult.NetworkError ->
                Result.Error
        }
    }

    /**
     * getUserInfo returns Success, Forbidden or Error. getUserSettingsData returns
     * SuccessSettingsData or Error.
     */
    sealed interface Result {
        object Error : Result
        object Forbidden : Result
        data class Success(val userInfo: UserInfo) : Result
        data class SuccessSettingsData(val data: SettingsData) : Result
    }

    fun logUserInSocial(accessToken: String) {
        userAuthSession.logUserInWithSocial(accessToken)
    }

    fun logUserInOblera() {
        userAuthSession.logUserInWithOblera()
    }

    fun logUserInEmail(accessToken: String, refreshToken: String) {
        userAuthSession.logUserInWithEmail(accessToken, refreshToken)
    }

    suspend fun getPreviousUserId(): String? {
        return userAuthSession.getPreviousUserId()
    }

    /**
     * With the default checkCache of false, the service is called and the cache is overwritten on
     * every call. The cached entry is only returned when checkCache is true and an entry exists.
     */
    suspend fun getAccountMigrationConfig(checkCache: Boolean = false): AccountMigrationConfig? = try {
        val data = configCache.get(accountMigrationConfigCacheKey)
        if (data == null || !checkCache) {
            val isTransitionPeriodEnabled = deviceFeatureFlagsSession.isEnabled(DeviceFeature.MigrationTransitionPeriod)
            val config = ixmevoService.getAccountMigrationConfig().apply {
                // apply changes the fetched object before it is cached and returned. With the
                // transition-period flag off, both the cached copy and the returned copy have the
                // banner hidden, whatever the server sent.
                if (!isTransitionPeriodEnabled) showBanner = false
            }
            // The entry is stamped two minutes ahead: a current time of 1,000,000 ms gives
            // 1,120,000 ms.
            val cacheExpiredAt = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2)
            configCache.set(accountMigrationConfigCacheKey, Pair(cacheExpiredAt, config))
            config
        } else {
            data.second
        }
    } catch (e: Exception) {
        // A failure in the flag lookup, the service call or the cache all yield null, so callers
        // see the same result as for a missing config.
        null
    }

    suspend fun createMigrationDialogId(): String? {
        return ixmevoService.createMigrationDialogId()
    }

    suspend fun getMigrationHistoryRecord(migrationSessionId: String): MigrationPromptHistoryData {
        return ixmevoService.getMigrationHistoryRecord(migrationSessionId)
    }

    suspend fun userAcceptedMigrationDialog(migrationSessionId: String): Response<Unit> {
        return ixmevoService.userAcceptedMigrationDialog(migrationSessionId)
    }

    fun storeObleraMigrationAccepted(migrationSessionId: String) {
        // Stores the migration session id under the companion-object key for later reads from
        // local storage.
        localStorage.storeValue(obleraMigrationAcceptedKey, migrationSessionId)
    }

    suspend fun getPrivacyUrls() = withContext(dispatchersProvider.io) {
        ixmevoService.getPrivacyUrls()
    }

    suspend fun isAnalyticsEnabledNorway(): Boolean {
        // Returns true only when a body is present and the opt-out flag is explicitly false. A
        // null response, body, privacySettings or flag gives false.
        return ixmevoService.getUserInfo()?.body()?.privacySettings?.hasOptedOutFromAnalyticsAndProductDevelopment?.not() ?: false
    }

    companion object {
        /**
         * Local storage key under which storeObleraMigrationAccepted saves the accepted migration
         * session id.
         */
        const val obleraMigrationAcceptedKey = "obleraMigrationSessionId"
    }
}
