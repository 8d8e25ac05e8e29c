package com.ixmevo

import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient

/**
 * The app as a user who signed in with Oblera (Sweden) in an earlier run starts it: the sign-in and the auth mode
 * are stored. Tests of signed-in screens use it with @Config(application = ReturningUserHost::class).
 */
class ReturningUserHost : HostApplication() {
    override fun onCreate() {
        uuid = Client(this, ObleraRegions.Sweden().configuration, OkHttpClient()).signInAs(this, "returning@example.com").uuid
        getSharedPreferences("com.ixmevo", MODE_PRIVATE).edit()
            .putBoolean(UserAuthSession.authModeKey, true)
            .putInt(UserAuthSession.loginFlowVersionKey, 3)
            .commit()
        super.onCreate()
    }

    companion object {
        var uuid: String? = null
    }
}
