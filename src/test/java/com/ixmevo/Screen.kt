package com.ixmevo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.time.Instant

/**
 * What a person sees on an activity's screen under Robolectric: the visible texts of its views and
 * of its Compose content, and a picture of it.
 */
object Screen {
    fun texts(activity: Activity): List<String> =
        mutableListOf<String>().also { out -> windows(activity).forEach { collect(it, out) } }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is RootForTest) {
            // Robolectric doesn't draw, so Compose lays out what came since its last frame only when asked.
            view.measureAndLayoutForTest()
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** The Compose nodes on [activity]'s windows whose content description contains [description]. */
    fun described(activity: Activity, description: String): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true) out += node
            node.children.forEach(::visit)
        }
        findAll(activity, View::class.java).filterIsInstance<RootForTest>()
            .forEach { visit(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** The views of [type] under the activity's window. */
    fun <T : View> findAll(activity: Activity, type: Class<T>): List<T> =
        mutableListOf<T>().also { find(activity.window.decorView, type, it) }

    private fun <T : View> find(view: View, type: Class<T>, out: MutableList<T>) {
        if (type.isInstance(view)) out += type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, out)
    }

    /** Clicks the visible view, or the clickable Compose node, that shows [text]; else what has it as its description. */
    fun click(activity: Activity, text: String) {
        check(listOf(false, true).any { described -> windows(activity).any { click(it, text, described) } }) {
            "no '$text' in ${texts(activity)}"
        }
    }

    /** The activity's window and the windows over it (dialogs, popups), topmost first. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getMethod("getWindowViews").invoke(global) as List<View>
        return (views.reversed().filter { it.context.activity() === activity } + activity.window.decorView).distinct()
    }

    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

    private fun click(view: View, text: String, described: Boolean): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (!described && view is TextView && view.text.toString() == text) {
            // As a tap: the nearest clickable view under the finger takes it.
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            return (target ?: view).performClick()
        }
        if (view is RootForTest && click(view.semanticsOwner.unmergedRootSemanticsNode, text, described)) return true
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text, described) }
    }

    private fun click(node: SemanticsNode, text: String, described: Boolean): Boolean {
        val shown = if (described) node.config.getOrNull(SemanticsProperties.ContentDescription)
        else node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }
        if (shown?.contains(text) == true) {
            var clickable: SemanticsNode? = node
            while (clickable != null && SemanticsActions.OnClick !in clickable.config) clickable = clickable.parent
            return clickable?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
        }
        return node.children.any { click(it, text, described) }
    }

    /** Types [text] into the screen's text field: a view's EditText, else a Compose text field. */
    fun type(activity: Activity, text: String) {
        findAll(activity, EditText::class.java).firstOrNull()?.let { it.setText(text); return }
        fun field(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.SetText in node.config) node else node.children.firstNotNullOfOrNull { field(it) }
        val node = findAll(activity, View::class.java).filterIsInstance<RootForTest>()
            .firstNotNullOf { field(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** Runs the main thread until [activity] starts an activity that [matches] (others are passed over), or gives null after [seconds]. */
    fun nextStarted(activity: Activity, seconds: Long = 10, matches: (Intent) -> Boolean = { true }): Intent? {
        var next: Intent? = null
        waitUntil(seconds) { next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(matches); next != null }
        return next
    }

    /**
     * Ends [screens] with their test and runs the main thread a second, so their last frames run before Koin stops:
     * Compose's frame dispatcher is one a process, and a frame left pending would hold back the next test's effects.
     */
    fun end(screens: List<ActivityController<*>?>) {
        screens.forEach { it?.pause()?.stop()?.destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Runs the main thread until [done] holds or [seconds] of real time pass (Robolectric's clock is its own). */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        val end = Instant.now().plusSeconds(seconds)
        while (Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The device's Back button: the topmost window (a dialog over the activity, else the activity) takes it. */
    fun back(activity: Activity) {
        val window = windows(activity).first()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    /**
     * Draws what is on the screen into [bitmap], as a device does each frame: the activity's window, then each window
     * over it at its place, a dialog's dimming behind it. (MotionLayout moves its transitions as it draws.)
     */
    fun draw(activity: Activity, bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        windows(activity).reversed().forEach { root ->
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            // A view that can't draw here (some Compose vectors) leaves its part of the picture blank.
            runCatching { root.draw(canvas) }
            canvas.restore()
        }
    }

    fun writePng(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        draw(activity, bitmap)
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
