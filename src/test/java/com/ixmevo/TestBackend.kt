package com.ixmevo

import android.os.Handler
import android.view.Choreographer
import com.ixmevo.stubs.backend.BackendServer
import okhttp3.OkHttpClient
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The stand-in backend, the app pointed at it. */
object TestBackend {
    private var server: BackendServer? = null

    fun start() {
        server = BackendServer.start(0).also { System.setProperty("ixmevo.serviceUrl", it.baseUrl()) }
    }

    fun stop() {
        System.clearProperty("ixmevo.serviceUrl")
        server?.stop()
    }

    /**
     * Lets the app's backend calls end before its Koin stops (their interceptors ask Koin for the auth flow): none
     * running for half a second.
     */
    fun awaitAppCalls() {
        val calls = GlobalContext.get().get<OkHttpClient>().dispatcher
        var quietSince = System.nanoTime()
        Screen.waitUntil(8) {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince = System.nanoTime()
            System.nanoTime() - quietSince > 500_000_000
        }
    }
}

/** The app's Koin stopped after each test (after the class's own @After), as the app's process ending would. */
class StopsKoin : ExternalResource() {
    override fun after() = stopKoin()
}

/** A test class against its own stand-in backend (started for the class), the app's Koin stopped after each test. */
abstract class BackendTest {
    companion object {
        @JvmField
        @ClassRule
        val backend = object : ExternalResource() {
            override fun before() = TestBackend.start()
            override fun after() = TestBackend.stop()
        }
    }

    @get:Rule
    val stopsKoin = StopsKoin()

    /**
     * Between tests Robolectric resets the main thread's Choreographer and empties the main looper's queue. Now and
     * then a test began with a frame still marked scheduled and nothing left in the queue to draw it (most likely one
     * that another thread asked for while the reset ran): no frame came again, and the sync barrier of the screen's
     * first layout held back every later message of the main looper, the player's state among them. The Choreographer
     * forgets such a frame, so that the next one is asked for afresh.
     */
    @Before
    fun forgetLostFrame() {
        val choreographer = Choreographer.getInstance()
        fun field(name: String) = Choreographer::class.java.getDeclaredField(name).apply { isAccessible = true }
        val scheduled = field("mFrameScheduled")
        val handler = field("mHandler").get(choreographer) as Handler
        val vsync = field("mDisplayEventReceiver").get(choreographer) as Runnable
        // 1 is Choreographer's MSG_DO_SCHEDULE_VSYNC, how another thread asks the main thread for a frame.
        if (scheduled.getBoolean(choreographer) && !handler.hasMessages(1) && !handler.hasCallbacks(vsync)) {
            scheduled.setBoolean(choreographer, false)
        }
    }
}
