/*
 * Tests the push message path, push registration and the Braze user. FirebaseService is created
 * directly, given a RemoteMessage built from a Bundle, and the notification it posts is read back.
 * MainActivity is then launched with that notification's saved tap intent. The token tests call
 * onNewToken and poll LocalStorage's NotificationsRegistrationKey until a value starting with
 * "reg-" appears.
 */
package com.ixmevo

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.ixmevo.ui.main.MainActivity
import com.braze.Braze
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.DeviceInfo
import com.ixmevo.shared.feature.user.UserInfoSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push message: the notification FirebaseService builds, and where its tap leads; the push token; Braze. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w411dp-h1600dp")
class PushNotificationTest : BackendTest() {
    @After
    fun tearDown() {
        // Runs after every test, before the next one sets up.
        TestBackend.awaitAppCalls()
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensItsDestination() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New episode")
            putString("gcm.n.body", "Laughing Lighthouse has a new episode")
            // This extra is what the tap intent must carry on to MainActivity.
            putString("destination", "episode:503")
        }))

        // single() requires exactly one notification to have been posted.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New episode", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("episode:503", tap.getStringExtra("destination"))

        // Launching with the tap intent must open episode 503's page, which shows this title.
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertTrue(Screen.waitUntil { "The Lake House, Part 3" in Screen.texts(activity) })
    }

    @Test
    fun aNewPushTokenIsRegisteredOnTheBackend() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onNewToken("fcm-token-1")

        val localStorage = GlobalContext.get().get<LocalStorage>()
        // The key starts out unset, so the empty default fails the check until registration stores
        // a value.
        assertTrue(Screen.waitUntil { localStorage.getValue("NotificationsRegistrationKey", "").startsWith("reg-") })
        val id = localStorage.getValue("NotificationsRegistrationKey", "")
        // The backend knows the registration (it answers 410 for one it never gave out).
        val tags = runBlocking {
            GlobalContext.get().get<IxmevoService>().registerPushTag(DeviceInfo(handle = "fcm-token-1", tags = listOf(), id = id))
        }
        // A null response fails as well, since null is not 200.
        assertEquals(200, tags?.code())
    }

    @Test
    fun aRegistrationTheBackendNoLongerKnowsIsReplacedAndKept() {
        val localStorage = GlobalContext.get().get<LocalStorage>()
        // Seeds a registration id that the backend never issued.
        localStorage.storeValue("NotificationsRegistrationKey", "reg-stale")
        Robolectric.buildService(FirebaseService::class.java).create().get().onNewToken("fcm-token-1")

        // The stale id must be replaced by a new one that is stored.
        assertTrue(Screen.waitUntil { localStorage.getValue("NotificationsRegistrationKey", "").let { it.startsWith("reg-") && it != "reg-stale" } })
    }

    @Test
    fun brazeIsGivenTheSignedInUser() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fails at once if the session has no SDRN.
        val sdrn = runBlocking { GlobalContext.get().get<UserInfoSession>().getUserObleraAuthSDRN() }!!
        // Braze is given the Context from Koin.
        val braze = Braze.getInstance(GlobalContext.get().get())
        // Waits for Braze's current user id to become the session's SDRN.
        assertTrue(Screen.waitUntil { braze.currentUser?.userId == sdrn })
    }
}
