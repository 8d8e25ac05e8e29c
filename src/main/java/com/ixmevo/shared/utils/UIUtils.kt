/*
 * Small extension helpers for Android views: list scroll checks, Picasso image loading with a
 * placeholder fallback, color styling for refresh spinners and menu titles, a fully clickable
 * tinted link in a TextView, error toggling on a TextInputLayout, and dp-to-pixel conversion. Each
 * helper is independent, with no shared state or required call order.
 */
package com.ixmevo.shared.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.textfield.TextInputLayout
import com.ixmevo.shared.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.test.NoTest
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

// True only while scrolling down and the last item has come into view.
@NoTest
fun LinearLayoutManager.isLastItemVisible(dy: Int): Boolean {
    val visibleItemCount = childCount
    val firstVisibleItem = findFirstVisibleItemPosition()
    val totalItemCount = itemCount

    // With 5 attached children, first visible position 15 and 20 items, 5 + 15 >= 20 gives true,
    // but only when dy is positive.
    return dy > 0 && visibleItemCount + firstVisibleItem >= totalItemCount
}

fun LinearLayoutManager.isXItemVisible(x: Int): Boolean {
    // True when position x lies within the inclusive range from the first to the last visible
    // position.
    return findFirstVisibleItemPosition() <= x && findLastVisibleItemPosition() >= x
}

@NoTest
fun String?.loadInto(imageView: ImageView, placeholder: Int = R.drawable.loading_state, fit: Boolean = true) {
    // A null, blank or malformed URL falls through to loading the placeholder resource itself, so
    // the view still shows something; the non-null assertion holds because isValidUrl is false for
    // null.
    val creator: RequestCreator = if (this.isValidUrl()) {
        Picasso.get().load(this!!)
    } else {
        Picasso.get().load(placeholder)
    }
    // fit() sizes the image to the ImageView's bounds; pass false to load at the source size.
    if (fit)
        creator.fit()
    creator.placeholder(placeholder).into(imageView)
}

@NoTest
fun String?.isValidUrl(): Boolean {
    // The blank check runs first, so URLUtil only ever sees a non-empty string.
    return !this.isNullOrBlank() && URLUtil.isValidUrl(this)
}

@NoTest
fun SwipeRefreshLayout.styleIt(context: Context?) {
    setProgressBackgroundColorSchemeResource(R.color.dark_gray)
    // With a null context the spinner keeps its default colors, while the background is still set.
    context?.let {
        setColorSchemeColors(ContextCompat.getColor(it, R.color.ixmevo_cyan))
    }
}

@NoTest
fun TextView.setClickableSpan(stringId: Int, urlString: String, colorResource: Int = R.color.aqua, analytics: Analytics? = null) {
    val spannedString = SpannableString(context.getString(stringId))
    // The span covers the whole string, and a click logs the URL to analytics, if one was given,
    // before opening it.
    spannedString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            analytics?.linkOpened(urlString)
            context.openUrl(urlString)
        }
    }, 0, spannedString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    val primaryColor = ContextCompat.getColor(context, colorResource)
    spannedString.setSpan(ForegroundColorSpan(primaryColor), 0, spannedString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    this.setText(spannedString)
    // Without LinkMovementMethod the ClickableSpan would not receive touch clicks.
    this.movementMethod = LinkMovementMethod.getInstance()
}

@NoTest
fun TextInputLayout.showHideError(errorText: String?) {
    // A non-null text turns error display on and shows it; null turns it off and clears the
    // message.
    errorText?.let {
        isErrorEnabled = true
        error = it
    } ?: run {
        isErrorEnabled = false
        error = null
    }
}

@NoTest
fun MenuItem.changeTextColor(color: Int) {
    val spannedString = SpannableString(title)
    spannedString.setSpan(ForegroundColorSpan(color), 0, spannedString.length, 0)
    title = spannedString
}

fun Context.toPxFromDp(dp: Int): Float {
    // Scales by the display density, so 8 dp on a density-2.0 screen returns 16f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics
    )
}
