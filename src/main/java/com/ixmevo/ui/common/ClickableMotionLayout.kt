/*
 * Extends MotionLayout so the player panel can be both dragged and tapped. Interception lets
 * presses on the podcast title and the more button reach those views, and claims a gesture
 * MotionLayout wants or one that starts in the drag trigger. onTouchEvent treats a release with
 * small vertical travel as a tap, handled by clicked. Child views are looked up in
 * onAttachedToWindow, so touch handling relies on attachment having happened first.
 */
package com.ixmevo.ui.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixmevo.R
import com.ixmevo.shared.test.NoTest

import kotlin.math.abs

@NoTest
class ClickableMotionLayout : MotionLayout {

    private lateinit var expandedPlayerPodcastTitle: TextView
    private lateinit var mainActivityDragTrigger: View
    private lateinit var expandedPlayerShowQueueWrapper: View
    private lateinit var expandedPlayerToolbar: ConstraintLayout
    private lateinit var expandedPlayerMoreButton: AppCompatImageButton

    /**
     * Raw screen Y of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var downY: Float = 0f
    private val vc: ViewConfiguration
    /**
     * Device-scaled touch slop in pixels; with a slop of 8, a release 5 pixels from the press is a
     * tap and 12 pixels is not.
     */
    private val slop: Int
    private val root: MotionLayout

    constructor(context: Context) : super(context) {
        vc = ViewConfiguration.get(context)
        slop = vc.scaledTouchSlop

        root = findViewById<MotionLayout>(R.id.main_activity_root)!!
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        vc = ViewConfiguration.get(context)
        slop = vc.scaledTouchSlop

        root = findViewById<MotionLayout>(R.id.main_activity_root)!!
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        vc = ViewConfiguration.get(context)
        slop = vc.scaledTouchSlop

        root = findViewById<MotionLayout>(R.id.main_activity_root)!!
    }

    /**
     * Each lateinit view is resolved here; a missing id makes its !! throw.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        expandedPlayerPodcastTitle = root.findViewById<TextView>(R.id.expanded_player_podcast_title)!!
        mainActivityDragTrigger = root.findViewById<View>(R.id.main_activity_drag_trigger)!!
        expandedPlayerShowQueueWrapper = root.findViewById<View>(R.id.expanded_player_show_queue_wrapper)!!
        expandedPlayerToolbar = root.findViewById<ConstraintLayout>(R.id.expanded_player_toolbar)!!
        expandedPlayerMoreButton = root.findViewById<AppCompatImageButton>(R.id.player_more_button)!!
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val rect = Rect()
        expandedPlayerPodcastTitle.getHitRect(rect)
        // Returning false leaves the event with the title view; a null event is tested at point
        // (0, 0).
        if (rect.contains(event?.x?.toInt() ?: 0, event?.y?.toInt() ?: 0)) {
            return false
        }

        val rectMore = Rect()
        expandedPlayerMoreButton.getHitRect(rectMore)
        if (rectMore.contains(event?.x?.toInt() ?: 0, event?.y?.toInt() ?: 0)) {
            return false
        }

        // Other events are intercepted if MotionLayout wants them or if they land in the drag
        // trigger, so this layout receives the tap.
        val intercepted = super.onInterceptTouchEvent(event)
        return if (intercepted) {
            intercepted
        } else {
            isInsideDragTrigger(event)
        }
    }

    private fun isInsideDragTrigger(event: MotionEvent?): Boolean {
        val rect = Rect()
        mainActivityDragTrigger.getHitRect(rect)
        return rect.contains(event?.x?.toInt() ?: 0, event?.y?.toInt() ?: 0)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            downY = event.rawY
        }
        // A release that moved less than the touch slop counts as a tap
        if (event?.action == MotionEvent.ACTION_UP) {
            if (abs(event.rawY - downY) < slop) {
                clicked(event)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun clicked(event: MotionEvent) {
        val rect = Rect()
        expandedPlayerShowQueueWrapper.getHitRect(rect)
        if (rect.contains(event.x.toInt(), event.y.toInt())) {
            // The queue wrapper switches end to show_queue and any other state to end; the return
            // skips the checks below.
            if (root.currentState == R.id.end) {
                transitionToState(R.id.show_queue)
            } else {
                transitionToState(R.id.end)
            }
            return
        }

        val rectDrag = Rect()
        val rectToolbar = Rect()
        mainActivityDragTrigger.getHitRect(rectDrag)
        expandedPlayerToolbar.getHitRect(rectToolbar)

        // The drag trigger only expands from start and the toolbar only collapses from end; taps
        // in other states do nothing.
        if (rectDrag.contains(event.x.toInt(), event.y.toInt())) {
            if (currentState == R.id.start) {
                transitionToState(R.id.end)
            }
        }

        if (rectToolbar.contains(event.x.toInt(), event.y.toInt())) {
            if (currentState == R.id.end) {
                transitionToState(R.id.start)
            }
        }
    }
}
