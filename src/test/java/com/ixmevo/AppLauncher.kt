package com.ixmevo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
 * target/screens/app.png), ixmevo.serviceUrl (default: the stand-in backend, started here),
 * launch.steps: what a person does, a step a second from the start, separated by ';' (a click or typing
 * waits up to 10 s for what it needs):
 * click:<text> clicks what shows that text, type:<text> types into the screen's text field, back presses the
 * device's Back button, wait waits a second.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApplication::class, shadows = [PacedAudioTrack::class])
class AppLauncher {

    @Test
    fun launch() {
        val seconds = System.getProperty("launch.seconds", "8").toLong()
        val playerService = PlaybackHost.install()
        DownloadHost.install()
        var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val stack = mutableListOf<Activity>()
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        var lastStep = System.nanoTime()
        var clock = System.nanoTime()
        val frame = activity.window.decorView.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888) }
        val steps = System.getProperty("launch.steps", "").split(';').filter { it.isNotBlank() }.toMutableList()
        while (System.nanoTime() < end) {
            // A step is due a second after the one before; a click or typing waits up to 10 s for what it needs to show.
            if (steps.isNotEmpty() && System.nanoTime() - lastStep > Duration.ofSeconds(1).toNanos()) {
                val step = steps.first()
                val action: () -> Unit = when {
                    step.startsWith("click:") -> { { Screen.click(activity, step.removePrefix("click:")) } }
                    step.startsWith("type:") -> { { Screen.type(activity, step.removePrefix("type:")) } }
                    step == "back" -> { { Screen.back(activity) } }
                    step == "wait" -> { {} }
                    else -> error("unknown step: $step")
                }
                val done = runCatching(action)
                    .onFailure { if (System.nanoTime() - lastStep > Duration.ofSeconds(11).toNanos()) throw it }.isSuccess
                if (done) {
                    console.println("STEP $step")
                    steps.removeAt(0)
                    lastStep = System.nanoTime()
                }
            }
            // The app's clock runs as a device's does, with the real time since the last round.
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock))
            clock = now
            // A device draws the screen each frame.
            Screen.draw(activity, frame)
            DownloadHost.run()
            // Started activities go on top (an implicit intent to what the manifest resolves it to); a finished one
            // uncovers the one below.
            val next = shadowOf(activity).nextStartedActivity
            val target = next?.component?.className ?: next?.let { activity.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
            if (target != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(target) as Class<Activity>
                stack += activity
                activity = Robolectric.buildActivity(type, Intent(next).setClassName(activity, target)).setup().get()
            } else if (activity.isFinishing) {
                stack.removeAll { it.isFinishing }
                stack.removeLastOrNull()?.let { activity = it }
            }
            Thread.sleep(50)
        }
        val out = File(System.getProperty("screen.out", "target/screens/app.png"))
        Screen.writePng(activity, out)
        console.println("SCREEN ${activity.javaClass.name}")
        Screen.texts(activity).forEach { console.println("TEXT $it") }
        console.println("PNG ${out.absolutePath}")
        DownloadHost.destroy()
        playerService.destroy()
        stopKoin()
    }

    companion object {
        /** The process's standard output, whatever the host does with System.out. */
        private val console = java.io.PrintStream(java.io.FileOutputStream(java.io.FileDescriptor.out), true)

        @JvmStatic
        fun main(args: Array<String>) {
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
