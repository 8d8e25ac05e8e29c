/*
 * Renders a centred logout button with a trailing arrow, a small version label, and a credit line
 * with an image, plus a separate confirmation dialog. Neither function holds state. The button
 * only invokes onLogoutClicked, and whoever composes LogoutAlertDialog decides when it appears and
 * removes it through the two lambdas. The arrow icon and the accessibility id both key off the
 * string resources used for visible labels, so renaming a resource changes both.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.grey_light
import com.ixmevo.shared.theme.ixmeVoLarge3
import com.ixmevo.shared.theme.ixmeVoMedium2
import com.ixmevo.shared.theme.ixmeVoRegular
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId

/**
 * Takes no layout modifier from the caller. The column fills the available width and adds its own
 * 32dp top gap, so spacing around it must be set by the parent.
 */
@Composable
fun LogoutItem(onLogoutClicked: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
    ) {
        // A Box stacks its children, so the Icon declared after the button is drawn on top of it
        // rather than beside it.
        Box {
            // The fixed 283x56dp size does not adapt to screen width. The text inside still fills
            // that width and is centred, so the trailing arrow sits inside the border.
            OutlinedButton(
                onClick = onLogoutClicked,
                modifier =
                    Modifier
                        .accessibilityId(ContentDescription(accessibilityIdString = stringResource(id = R.string.log_out)))
                        .size(width = 283.dp, height = 56.dp),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(width = 0.5.dp, color = grey_light),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                content = {
                    Text(
                        text = stringResource(id = R.string.log_out),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = ixmeVoMedium2,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .wrapContentWidth(Alignment.CenterHorizontally),
                    )
                },
            )
            // CenterEnd alignment plus 20dp end padding keeps the arrow inside the 283dp button's
            // right edge. A null contentDescription leaves it out of accessibility, since the
            // button already carries the log_out id.
            Icon(
                painter = painterResource(id = R.drawable.arrow_right),
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp),
                tint = Color.White,
            )
        }
        // These spacers set the vertical rhythm: 16dp under the button, 32dp before the credit
        // text, 8dp before the image and 64dp at the bottom.
        Spacer(modifier = Modifier.height(16.dp))
        // The version label is a literal, so it changes only when this line is edited. One line
        // with ellipsis keeps a longer value from wrapping.
        Text(
            text = "6.28.0",
            style = TextStyle(
                color = grey_light,
                fontSize = 9.sp,
                fontWeight = FontWeight(400),
                fontFamily = fonts,
                letterSpacing = 0.18.sp,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The credit text has no maxLines, so the ellipsis overflow never applies and long
        // translations wrap instead.
        Text(
            text = stringResource(R.string.ixmevo_oblera_part_of),
            style = TextStyle(
                color = grey_light,
                fontSize = 11.sp,
                fontWeight = FontWeight(400),
                fontFamily = fonts,
                lineHeight = 16.sp,
            ),
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // FillWidth scales the image to the width it is given while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.oblera_media_small),
            contentDescription = "Oblera media image",
            contentScale = ContentScale.FillWidth,
            alignment = Alignment.Center,
        )
        // The 64dp bottom gap leaves room below the image when this item ends a scrolling list.
        Spacer(modifier = Modifier.height(64.dp))
    }
}

/**
 * Both callbacks are required. dismissClicked serves as the Cancel action and as the handler for
 * taps outside the dialog or back presses, so all three paths must lead to the same result.
 */
@Composable
fun LogoutAlertDialog(dismissClicked: () -> Unit, confirmClicked: () -> Unit) {
    // The confirm button reuses the title string as its label and accessibility id. The two
    // buttons share the cyan background, so only their text tells them apart.
    AlertDialog(
        onDismissRequest = dismissClicked,
        confirmButton = {
            Button(
                onClick = confirmClicked,
                modifier =
                    Modifier.accessibilityId(
                        ContentDescription(accessibilityIdString = stringResource(R.string.fragment_settings_logout_title)),
                    ),
                colors = ButtonDefaults.buttonColors(backgroundColor = ixmevo_cyan),
                content = {
                    Text(
                        text = stringResource(id = R.string.fragment_settings_logout_title),
                        color = ixmevo_licorice,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center,
                    )
                },
            )
        },
        dismissButton = {
            Button(
                onClick = dismissClicked,
                modifier =
                    Modifier.accessibilityId(
                        ContentDescription(accessibilityIdString = stringResource(R.string.cancel)),
                    ),
                colors = ButtonDefaults.buttonColors(backgroundColor = ixmevo_cyan),
                content = {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        color = ixmevo_licorice,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center,
                    )
                },
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.fragment_settings_logout_title),
                style = ixmeVoLarge3,
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        text = {
            Text(
                text = stringResource(id = R.string.fragment_settings_logout_desc),
                style = ixmeVoRegular,
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        backgroundColor = ixmevo_licorice,
    )
}
