/*
 * Shows a splash layout and saves any destination carried by the launching intent. After two
 * seconds it opens either the main or the login screen, depending on the auth session, and
 * finishes itself. The delayed navigation runs on a main-thread Handler, which onDestroy clears so
 * a destroyed splash starts no screen. Destinations are written to DataStore under a single
 * "destination" key from lifecycle-bound coroutines.
 */
package com.ixmevo.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.coroutineScope
import com.ixmevo.R
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.authentication.LoginActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

@NoTest
class SplashScreen: AppCompatActivity() {

    /**
     * Koin injects this lazily, so it is first resolved only when a destination is actually
     * stored.
     */
    private val storage: DataStoreLocalStorage by inject()

    private val userAuthSession: UserAuthSession by inject()

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        persistDeepLink()
        // The branch is chosen when the 2000 ms delay ends, so isAuthMode is read at that time and
        // not in onCreate.
        handler.postDelayed({
            if (userAuthSession.isAuthMode) {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                finish()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }, 2000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * All writes share one key, and the notification extra is stored as a raw string while URI
     * values get an "episode:" or "podcast:" prefix.
     */
    private fun persistDeepLink(): Unit = with(intent) {
        val extras = intent.extras
        if (extras != null) {
            val destinationFromNotification = extras.getString("destination")
            if (destinationFromNotification != null) {
                lifecycle.coroutineScope.launch {
                    storage.storeValue(
                        stringPreferencesKey("destination"),
                        destinationFromNotification
                    )
                }
            }
        }

        // data is the intent's URI, read through the with(intent) receiver. Without a URI, nothing
        // more is stored here.
        data?.let {
            val episodeId = it.getQueryParameter("episode")
            val podcastId = it.getQueryParameter("podcast")

            // Both writes run in order in one coroutine. For a URI with ?episode=5&podcast=9,
            // "episode:5" is written first and then overwritten by "podcast:9".
            lifecycle.coroutineScope.launch {
                episodeId?.let { id -> storage.storeValue(stringPreferencesKey("destination"), "episode:$id") }
                podcastId?.let { id -> storage.storeValue(stringPreferencesKey("destination"), "podcast:$id") }
            }
        }
    }
}
