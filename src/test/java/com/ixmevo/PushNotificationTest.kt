package com.ixmevo

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.ixmevo.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push message (job 49): the notification FirebaseService builds, and where its tap leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class PushNotificationTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensItsDestination() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New episode")
            putString("gcm.n.body", "Laughing Lighthouse has a new episode")
            putString("destination", "downloads")
        }))

        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New episode", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("downloads", tap.getStringExtra("destination"))
    }
}
