/*
 * Extension helpers for Android views, each acting only on its receiver with no shared state. They
 * style a refresh spinner, toggle a text field error, load images with Picasso behind a URL check,
 * turn a text view into one colored link, detect a list scrolled to its end and color a menu
 * title.
 */
package com.ixmevo.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.ixmevo.R
import com.ixmevo.events.Analytics
import com.squareup.picasso.Picasso

fun SwipeRefreshLayout.styleIt(context: Context?) {
    setProgressBackgroundColorSchemeResource(R.color.dark_gray)
    // Without a context the spinner keeps its default colors, and only the background color is
    // set.
    context?.let {
        setColorSchemeColors(
            ContextCompat.getColor(
                context,
                R.color.ixmevo_cyan
            )
        )
    }
}

fun TextInputLayout.showHideError(errorText: String?) {
    // A null text turns error display off; any non-null text, even an empty one, turns it on and
    // shows it.
    errorText?.let {
        isErrorEnabled = true
        error = it
    } ?: run {
        isErrorEnabled = false
        error = null
    }
}

fun String?.loadInto(
    imageView: ImageView,
    placeholder: Int = R.drawable.loading_state,
    fit: Boolean = true
) {
    // A null, blank or malformed URL loads the placeholder drawable itself, so the view still
    // shows an image.
    val creator = if (this.isValidUrl()) {
        Picasso.get().load(this)
    } else {
        Picasso.get().load(placeholder)
    }

    // fit() scales the image to the ImageView's measured size.
    if (fit) creator.fit()

    creator.placeholder(placeholder)
        .into(imageView)
}

/**
 * Null and blank strings return false without reaching URLUtil.
 */
fun String?.isValidUrl(): Boolean = this?.let {
    if (this.isNotBlank()) {
        return URLUtil.isValidUrl(this)
    } else return false
} ?: false


fun TextView.setClickableSpan(
    stringId: Int,
    urlString: String,
    colorResource: Int = R.color.aqua,
    analytics: Analytics? = null
) {
    // The whole string resource becomes the link, since both spans run from index 0 to its length.
    val privacyNeedle = context.getString(stringId)
    val privacySpan = SpannableString(privacyNeedle)

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            analytics?.linkOpened(urlString)
            openUrl(context, urlString)
        }
    }

    privacySpan.setSpan(
        clickableSpan,
        0,
        privacySpan.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    ContextCompat.getColor(
        context,
        colorResource
    ).also { privacySpan.setSpan(ForegroundColorSpan(it), 0, privacySpan.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
    text = privacySpan
    // The ClickableSpan only receives taps once this movement method is set.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * True only while scrolling down and once the visible children plus the first visible position
 * reach the item count. For example, 10 children from position 40 with 50 items gives true.
 */
fun LinearLayoutManager.isLastItemVisible(dy: Int) =
    dy > 0 && getChildCount() + findFirstVisibleItemPosition() >= getItemCount()

fun MenuItem.changeTextColor(color: Int) {
    val s = SpannableString(title)
    s.setSpan(ForegroundColorSpan(color), 0, s.length, 0)
    setTitle(s)
}
