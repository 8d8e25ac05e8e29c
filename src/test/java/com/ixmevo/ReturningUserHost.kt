package com.ixmevo

import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient

/** The app as [email], signed in with Oblera (Sweden) in an earlier run, starts it: the sign-in and the auth mode are stored. */
open class SignedInAs(private val email: String) : HostApplication() {
    override fun onCreate() {
        uuid = Client(this, ObleraRegions.Sweden().configuration, OkHttpClient()).signInAs(this, email).uuid
        getSharedPreferences("com.ixmevo", MODE_PRIVATE).edit()
            .putBoolean(UserAuthSession.authModeKey, true)
            .putInt(UserAuthSession.loginFlowVersionKey, 3)
            .commit()
        super.onCreate()
    }

    companion object {
        /** The Oblera id of the user signed in. */
        var uuid: String? = null
    }
}

/** The returning user that tests of signed-in screens use, with @Config(application = ReturningUserHost::class). */
class ReturningUserHost : SignedInAs("returning@example.com")
