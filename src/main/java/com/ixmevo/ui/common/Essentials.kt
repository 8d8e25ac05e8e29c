/*
 * Wraps Compose Material and Coil components with the app's default fonts, colours, sizes, loading
 * drawable and accessibility identifiers, so screens can call one helper instead of repeating
 * styling. The text helpers forward straight to Material Text, either with fixed typography or
 * with caller-supplied values. The icon helpers attach an accessibilityId built from a
 * ContentDescription and pass null as the Icon's own description. The functions share no state,
 * and each can be called on its own in any order.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.grey_light
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId

/**
 * Placeholder and error both default to the same loading drawable, so a failed load looks the same
 * as one still in progress unless the caller passes a different error painter.
 */
@Composable
fun IxmevoAsyncImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    placeholder: Painter? = painterResource(R.drawable.loading_state),
    error: Painter? = painterResource(R.drawable.loading_state),
) {
    // Keyed on contentDescription so the lambda, and with it the semantics modifier, is rebuilt
    // only when the description changes. When the description is null the lambda sets no property.
    val setSemantics: SemanticsPropertyReceiver.() -> Unit = remember(contentDescription) {
        {
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
        }
    }
    // The URL string is handed to Coil as the model, and the semantics modifier is appended after
    // whatever the caller's modifier already contains.
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier.then(Modifier.semantics(properties = setSemantics)),
        placeholder = placeholder,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
    )
}

/**
 * Typography is fixed at 20sp with a 30sp line height, weight 500 and letter spacing of 0.1sp in
 * the Garnett family; callers can change only the colour and the modifier.
 */
@Composable
fun H3(modifier: Modifier = Modifier, text: String, color: Color = ixmevo_soft_white) {
    Text(
        text = text,
        modifier = modifier,
        letterSpacing = 0.1.sp,
        fontSize = 20.sp,
        color = color,
        fontWeight = FontWeight(500),
        fontFamily = fontsGarnett,
        lineHeight = 30.sp,
    )
}

/**
 * Long text is cut to at most three lines, and the last visible line ends with an ellipsis.
 */
@Composable
fun SmallText(modifier: Modifier = Modifier, text: String, color: Color = grey_light) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight(500),
        fontFamily = fonts,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        lineHeight = 18.sp,
    )
}

/**
 * All typography comes from the caller's TextStyle; this overload adds only line-limit, overflow
 * and alignment defaults.
 */
@Composable
fun IxmevoText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Start,
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = overflow,
        textAlign = textAlign,
        maxLines = maxLines,
        style = style,
    )
}

/**
 * Overload for building a style from separate values; fontFamily defaults to the app font, and
 * onTextLayout gives the caller the layout result, for example to check whether the text
 * overflowed.
 */
@Composable
fun IxmevoText(
    text: String,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontFamily: FontFamily = fonts,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Start,
    textDecoration: TextDecoration? = null,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
    )
}

/**
 * AnnotatedString overload: fontFamily has no default here and no layout callback is exposed. Span
 * styles inside the annotated text override these base values for their own ranges.
 */
@Composable
fun IxmevoText(
    text: AnnotatedString,
    fontFamily: FontFamily,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Start,
    textDecoration: TextDecoration? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * The Icon's own contentDescription is always null; the element is identified only through
 * accessibilityId, which falls back to an empty ContentDescription() when none is given.
 */
@Composable
fun IxmevoIcon(
    resource: Int,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: ContentDescription? = null,
) {
    Icon(
        modifier = modifier.then(Modifier.accessibilityId(contentDescription ?: ContentDescription())),
        painter = painterResource(resource),
        tint = tint,
        contentDescription = null,
    )
}

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun IxmevoIconButton(
    resource: Int,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: ContentDescription? = null,
    removeMinimumPadding: Boolean = true,
) {
    // The caller's modifier is applied to the inner Icon, not the IconButton, so sizing or padding
    // passed in changes the icon while the button keeps its own layout.
    val modifierWithTestTag = modifier.then(Modifier.accessibilityId(contentDescription ?: ContentDescription()))

    if (removeMinimumPadding) {
        // Providing false switches off Material's minimum touch-target enforcement, so the button
        // is not padded out to the 48dp minimum. This is the experimental API that the OptIn above
        // allows.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(onClick = onClick) {
                Icon(
                    modifier = modifierWithTestTag,
                    painter = painterResource(resource),
                    tint = tint,
                    contentDescription = null,
                )
            }
        }
    } else {
        // This branch keeps the default enforcement, so the button is padded out to the minimum
        // touch size.
        IconButton(onClick = onClick) {
            Icon(
                modifier = modifierWithTestTag,
                painter = painterResource(resource),
                tint = tint,
                contentDescription = null,
            )
        }
    }
}

@Composable
fun IxmevoCircularProgressIndicator(color: Color = ixmevo_cyan) {
    // Fills all available space and centres the spinner, which makes it suited to a full-area
    // loading state. It takes no modifier from the caller.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = color)
    }
}
