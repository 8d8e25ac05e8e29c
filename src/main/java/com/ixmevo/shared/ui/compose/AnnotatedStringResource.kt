/*
 * Turns a styled string resource into a Compose AnnotatedString. The plain text is appended first,
 * and then the resource's bold, italic and underline spans are copied as SpanStyles over the same
 * character ranges.
 */
package com.ixmevo.shared.ui.compose

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * A string resource with its styling (<b>, <i>, <u>) kept.
 */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val text = LocalContext.current.resources.getText(id)
    return buildAnnotatedString {
        append(text.toString())
        // A resource without markup comes back as a plain CharSequence and gets no styles.
        if (text is Spanned) {
            // Spans of every type are fetched. Any other span type is skipped, and so is a
            // StyleSpan whose style is BOLD_ITALIC, because that style equals neither BOLD nor
            // ITALIC.
            text.getSpans(0, text.length, Any::class.java).forEach { span ->
                val style = when {
                    span is StyleSpan && span.style == Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    span is StyleSpan && span.style == Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    span is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                    else -> null
                }
                // Offsets carry over unchanged because the appended text holds the same
                // characters, starting at index 0.
                style?.let { addStyle(it, text.getSpanStart(span), text.getSpanEnd(span)) }
            }
        }
    }
}
