/*
 * Thin wrappers over Compose Material and Coil widgets that give the app its defaults for remote
 * images, text, tinted icons and a loading spinner. Each function forwards its arguments to one
 * underlying composable. The image and icon wrappers also copy their description into a semantics
 * modifier chained after the caller's modifier. The text overloads share the same defaults: no
 * line limit, ellipsis on overflow and start alignment.
 */
package com.ixmevo.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import coil.compose.AsyncImage
import com.ixmevo.R

/**
 * Coil's AsyncImage loads imageUrl and shows the placeholder until the load finishes; the default
 * placeholder painter is resolved from a drawable resource during composition.
 */
@Composable
fun IxmevoAsyncImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    placeholder: Painter = painterResource(R.drawable.loading_state),
) {

    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier.then(
            Modifier.semantics {
                // The semantics description is set only when one is given, so passing null leaves
                // the node with no description rather than an empty one.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        ),
        placeholder = placeholder,
        contentScale = contentScale,
        alignment = alignment,
    )
}

/**
 * Style-based overload: all typography comes from textStyle, and the default maxLines of
 * Int.MAX_VALUE means ellipsis appears only when the layout bounds cut the text.
 */
@Composable
fun IxmevoText(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Start,
) {
    Text(
        text = text,
        modifier = modifier,
        style = textStyle,
        maxLines = maxLines,
        overflow = overflow,
        textAlign = textAlign,
    )
}

/**
 * Explicit-font overload: the Unspecified letterSpacing falls back to the inherited style's value,
 * and a null textDecoration adds no decoration.
 */
@Composable
fun IxmevoText(
    text: String,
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
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * Same parameters as the String overload, but styles attached to spans of the AnnotatedString can
 * override these values for their ranges.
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
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * Unlike IxmevoAsyncImage, the semantics description here is always set, whatever string is passed.
 */
@Composable
fun IxmevoIcon(
    @DrawableRes resource: Int,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: String = "",
) {

    // The drawable id is turned into a painter during composition, so changing resource across
    // recompositions swaps the icon.
    val painter = painterResource(resource)

    // The tint colours the painted icon, and the semantics modifier is chained after the caller's
    // modifier, like the image wrapper.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.then(
            Modifier.semantics { this.contentDescription = contentDescription },
        ),
        tint = tint,
    )
}

@Composable
fun IxmevoCircularProgressIndicator() {
    // The Box fills all the space its parent allows and centres the spinner, so callers get a
    // full-area loading state with no size arguments.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner colour is fixed to the theme's ixmevo_cyan, and callers cannot change it.
        CircularProgressIndicator(color = ixmevo_cyan)
    }
}
