package com.ixmevo

import android.app.Activity
import android.os.Looper
import com.ixmevo.stubs.backend.BackendServer
import com.ixmevo.ui.main.SplashScreen
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app the way Android would, with Robolectric as the host: the real ApplicationClass,
 * then the launcher activity and every activity the app starts after it. After the given time it
 * prints the texts of the screen it reached and writes a PNG of it.
 * Settings (system properties): launch.seconds (default 8), screen.out (default
 * target/screens/app.png), ixmevo.serviceUrl (default: the stand-in backend, started here).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication::class)
class AppLauncher {

    @Test
    fun launch() {
        val seconds = System.getProperty("launch.seconds", "8").toLong()
        var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            Thread.sleep(50)
        }
        val out = File(System.getProperty("screen.out", "target/screens/app.png"))
        Screen.writePng(activity, out)
        console.println("SCREEN ${activity.javaClass.name}")
        Screen.texts(activity).forEach { console.println("TEXT $it") }
        console.println("PNG ${out.absolutePath}")
        stopKoin()
    }

    companion object {
        /** The process's standard output, whatever the host does with System.out. */
        private val console = java.io.PrintStream(java.io.FileOutputStream(java.io.FileDescriptor.out), true)

        @JvmStatic
        fun main(args: Array<String>) {
            // The host keeps running when a background task fails (Firebase has no servers here).
            Thread.setDefaultUncaughtExceptionHandler { thread, error -> console.println("Uncaught in ${thread.name}: $error") }
            val backend = if (System.getProperty("ixmevo.serviceUrl") == null) BackendServer.start(0) else null
            backend?.let { System.setProperty("ixmevo.serviceUrl", it.baseUrl()) }
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { console.println(it.trace) }
            backend?.stop()
            console.println("${result.runCount - result.failureCount} passed, ${result.failureCount} failed")
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
