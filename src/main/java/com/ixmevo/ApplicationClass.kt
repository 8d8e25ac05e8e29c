package com.ixmevo

import android.app.Application
import com.ixmevo.di.platformModuleMobile
import com.ixmevo.di.presentationModuleMobile
import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.di.dataModuleShared
import com.ixmevo.shared.di.presentationModuleShared
import com.ixmevo.shared.di.serviceModuleShared
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.braze.BrazeManager
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.test.NoTest
import com.google.firebase.FirebaseApp
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * The app's Application: keeps the current activity for CurrentActivityProvider and starts Koin
 * with the app's modules before any activity asks for its dependencies.
 */
@NoTest
open class ApplicationClass : Application(), MicrosoftAuthApplication {

    override var publicClientApplication: IMultipleAccountPublicClientApplication? = null
    override var publicClientApplicationResetPassword: IMultipleAccountPublicClientApplication? = null

    private val currentActivityProvider = CurrentActivityProvider()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(currentActivityProvider)
        // Done by the Firebase start-up provider where it runs; a second call does nothing.
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@ApplicationClass)
            modules(
                dataModuleShared,
                serviceModuleShared,
                presentationModuleShared,
                presentationModuleMobile,
                platformModuleMobile(this@ApplicationClass, this@ApplicationClass, currentActivityProvider),
            )
        }
        GlobalContext.get().get<BrazeManager>().initialize(this, null)
        bindSignedInObleraUser()
    }

    /** A user signed in with Oblera in an earlier run gets the same bound client as after the login. */
    private fun bindSignedInObleraUser() {
        val koin = GlobalContext.get()
        if (koin.get<UserAuthSession>().run { isAuthMode && isCurrentLoginOblera() }) {
            koin.get<CurrentAuthFlow>().obleraClient.resumeLastLoggedInUser { result ->
                result.onSuccess(koin.get<ObleraRetrofitClient>()::bindObleraUser)
            }
        }
    }
}
