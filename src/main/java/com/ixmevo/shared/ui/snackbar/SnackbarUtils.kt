/*
 * Builds and shows Material snackbars whose stock content is replaced by an inflated custom layout
 * that holds the message and an optional action. The public extensions on Activity, Context and
 * Fragment forward their arguments to one of two private builders and call show on the result.
 * createSnackbar keeps the default bottom placement and can anchor to a view. createTopSnackbar
 * moves the snackbar to the top of its parent and, when given an anchor, shifts it down by
 * translation. Both builders report a dismissal through a callback that receives true only for
 * action or manual dismissals.
 */
package com.ixmevo.shared.ui.snackbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.ixmevo.shared.R
import com.ixmevo.shared.test.NoTest

@NoTest
fun Activity.showTopSnackbar(
  view: View,
  message: String,
  anchorView: View? = null,
  actionMessage: String? = null,
  action: (() -> Unit)? = null,
  onDismissed: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
) {
  // The Activity itself serves as the inflation context for the custom layout.
  createTopSnackbar(view, this, message, actionMessage, action, anchorView, onDismissed, duration)
    .show()
}

@NoTest
fun Activity.showSnackbar(
  view: View,
  message: String,
  anchorView: View? = null,
  actionMessage: String? = null,
  action: (() -> Unit)? = null,
  onDismissed: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
) {
  createSnackbar(view, this, message, actionMessage, action, anchorView, onDismissed, duration)
    .show()
}

@NoTest
fun Context.showSnackbar(
  view: View,
  message: String,
  anchorView: View? = null,
  actionMessage: String? = null,
  action: (() -> Unit)? = null,
  onDismissed: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
) {
  createSnackbar(view, this, message, actionMessage, action, anchorView, onDismissed, duration)
    .show()
}

@NoTest
fun Fragment.showSnackbar(
  view: View,
  message: String,
  anchorView: View? = null,
  actionMessage: String? = null,
  action: (() -> Unit)? = null,
  onDismissed: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
) {
  // Only the topmost fragment shows the snackbar
  if (parentFragmentManager.fragments.last() == this) {
    // The Fragment's context is nullable, which is why createSnackbar takes Context? while
    // createTopSnackbar requires a non-null one.
    createSnackbar(view, context, message, actionMessage, action, anchorView, onDismissed, duration)
      .show()
  }
}

@NoTest
private fun createSnackbar(
  view: View,
  context: Context?,
  message: String,
  actionMessage: String?,
  action: (() -> Unit)?,
  anchorView: View? = null,
  onDismissedListener: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
): Snackbar {

  // The text is empty because the visible message comes from the custom layout that is added at
  // index 0 below.
  val snackbar =
    Snackbar.make(view, "", duration).apply {
      addCallback(
        object : Snackbar.Callback() {
          override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // True only for DISMISS_EVENT_ACTION or DISMISS_EVENT_MANUAL; a timeout, a swipe or
            // replacement by another snackbar passes false.
            onDismissedListener(event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_MANUAL)
          }
        }
      )
    }
  val customView =
    LayoutInflater.from(context).inflate(R.layout.snackbar_custom_layout, null).apply {
      (snackbar.view as Snackbar.SnackbarLayout).apply {
        // A transparent, unpadded container lets the custom layout's own background and spacing
        // define the look.
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)
      }
      findViewById<TextView>(R.id.snackbar_text)?.apply { text = message }
      // Text and click handling are set only when both the label and the callback are given.
      if (actionMessage != null && action != null) {
        findViewById<TextView>(R.id.snackbar_action)?.apply {
          text = actionMessage

          setOnClickListener {
            action()
            // Dismissing through dismiss() yields DISMISS_EVENT_MANUAL, so onDismissedListener
            // receives true after an action click.
            snackbar.dismiss()
          }
        }
      }
    }

  (snackbar.view as Snackbar.SnackbarLayout).addView(customView, 0)
  // Material then positions the snackbar above the anchor view instead of at the bottom edge.
  anchorView?.let { snackbar.setAnchorView(it) }

  return snackbar
}

@NoTest
private fun createTopSnackbar(
  view: View,
  context: Context,
  message: String,
  actionMessage: String?,
  action: (() -> Unit)?,
  anchorView: View? = null,
  onDismissedListener: (shouldKeepSnackbarAlive: Boolean) -> Unit = {},
  duration: Int = Snackbar.LENGTH_SHORT
): Snackbar {

  val snackbar =
    Snackbar.make(view, "", duration).apply {
      (this.view.layoutParams
        .apply {
          // Gravity changes only for FrameLayout or CoordinatorLayout parents; any other params
          // type keeps the default placement.
          if (this is FrameLayout.LayoutParams) {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
          } else if (this is CoordinatorLayout.LayoutParams) {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
          }
        })
        .let(this.view::setLayoutParams)

      addCallback(
        object : Snackbar.Callback() {
          override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            onDismissedListener(event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_MANUAL)
          }
        }
      )
    }
  LayoutInflater.from(context).inflate(R.layout.snackbar_custom_layout, null).apply customView@{
    (snackbar.view as Snackbar.SnackbarLayout).apply {
      setBackgroundColor(Color.TRANSPARENT)
      setPadding(0, 0, 0, 0)
      // Unlike in createSnackbar, the custom view is added inside this block, before its text and
      // action are filled in.
      addView(this@customView, 0)
    }
    findViewById<TextView>(R.id.snackbar_text)?.apply { text = message }
    if (actionMessage != null && action != null) {
      findViewById<TextView>(R.id.snackbar_action)?.apply {
        text = actionMessage

        setOnClickListener {
          action()
          snackbar.dismiss()
        }
      }
    }
  }

  anchorView?.let {
    val location = IntArray(2)
    it.getLocationOnScreen(location)
    // y is the anchor's bottom edge in screen coordinates, while view.top is relative to the
    // parent. For an anchor at screen y 300 with height 50 and view.top 0, translationY becomes
    // 350 - 0 - 112 = 238.
    val y = location[1] + it.height
    // Moves the snackbar down to just below the anchor view
    snackbar.view.translationY = y - view.top.toFloat() - 112
  }

  return snackbar
}
