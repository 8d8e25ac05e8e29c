/*
 * Signs the user out on mobile by removing every cached Microsoft account in the background and
 * then clearing local state, optionally returning to the login screen. Account removal runs
 * through an asynchronous callback and a GlobalScope coroutine, so execute can return before it
 * completes. The local clears run in sequence on the calling coroutine. The current activity is
 * read first so it is still available for navigation once the session data is gone.
 */
package com.ixmevo.authentication

import android.content.Context
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.LogOut
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.player.SwitchToNextEpisode
import com.ixmevo.shared.utils.stopPlayerService
import com.ixmevo.ui.authentication.LoginActivity
import com.sourcepoint.cmplibrary.util.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogOutMobile(
    private val currentActivityProvider: CurrentActivityProvider,
    private val context: Context,
    private val userAuthSession: UserAuthSession,
    private val cacheManager: CacheManager,
    private val currentAuthFlow: CurrentAuthFlow,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val userInfoSession: UserInfoSession,
    private val switchToNextEpisode: SwitchToNextEpisode
) : LogOut {
    override suspend fun execute(clearActivity: Boolean, launchAuth: Boolean) {
        // May be null, in which case no navigation happens even when clearActivity is true.
        val currentActivity = currentActivityProvider.getCurrentActivity()

        // Remove every cached Microsoft account in the background
        val application = context.applicationContext as? MicrosoftAuthApplication
        // If the application is not a MicrosoftAuthApplication, or its publicClientApplication is
        // null, account removal is skipped without error.
        application?.let { application ->
            val publicClientApplication = application.publicClientApplication
            publicClientApplication?.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                override fun onTaskCompleted(result: List<IAccount>?) {
                    // GlobalScope lets the removal outlive the caller, and the blocking
                    // removeAccount calls run on IO; a null result removes nothing.
                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            result?.forEach { account ->
                                publicClientApplication.removeAccount(account)
                            }
                        }
                    }
                }

                // Failures to load accounts are ignored, and the logout still clears local state.
                override fun onError(exception: MsalException?) {

                }
            })
        }

        userSettingsDataStorage.clear()
        SpUtils.clearAllData(context)
        context.stopPlayerService()
        switchToNextEpisode.clear()
        // Logs out with the client from the current auth flow.
        userAuthSession.logoutUser(currentAuthFlow.obleraClient)
        cacheManager.clear()
        userInfoSession.clear()

        // launchAuth is passed through to the login intent; finishing afterwards removes the
        // signed-out screen from the back stack.
        if (clearActivity) {
            currentActivity?.startActivity(LoginActivity.getIntent(context, launchAuth))
            currentActivity?.finish()
        }
    }
}
