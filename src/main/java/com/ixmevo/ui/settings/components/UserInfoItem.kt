/*
 * Renders the top of a settings screen: a back action that forwards taps to the caller's onClick,
 * then a row with a round avatar, the user's email and a line naming how the user signed in. Only
 * email and loginType are read from SettingsData, and the composable holds no state of its own, so
 * it recomposes purely from its arguments.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.data.models.LoginType
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.grey_light
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoTopBarAction
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

@Composable
fun UserInfoItem(settingsData: SettingsData, onClick: () -> Unit) {
    Column {
        // The wrapper lambda calls the caller's onClick on each tap of the back chevron; the
        // locator gives automation tests a fixed handle on this icon.
        IxmevoTopBarAction(
            icon = R.drawable.ic_chevron_left,
            onClick = { onClick() },
            contentDescription = ContentDescription(
                accessibilityIdRes = R.string.back,
                automationTestsLocator = Locators.chevronBackIcon
            )
        )

        // The start padding is 12dp against 16dp at the end, so the avatar sits slightly closer to
        // the left edge than the text does to the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    start = 12.dp,
                    end = 16.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 40dp circle shows one letter taken from the email, so email must not be empty:
            // String.first() throws NoSuchElementException on an empty string. Uppercasing follows
            // the device locale, so an email starting with "k" shows "K", and under a Turkish
            // locale "i" becomes "İ".
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = ixmevo_cinder,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Extract first letter from email
                val initial = settingsData.email.first().toString().toUpperCase(Locale.current)

                Text(
                    text = initial,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = Color.White,
                        fontFamily = fonts
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // Stacks the email above the login line; this column takes whatever width remains
            // after the avatar and its 16dp spacer.
            Column {
                // The accessibility id is a fixed English string rather than a resource, so it
                // stays the same in every language.
                Text(
                    text = settingsData.email,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        lineHeight = 22.sp,
                        color = ixmevo_soft_white,
                        fontFamily = fonts
                    ),
                    modifier = Modifier.accessibilityId(
                        contentDescriptionBuilder = ContentDescription(accessibilityIdString = "Email")
                    ),
                    overflow = TextOverflow.Ellipsis
                )
                // The 4dp gap separates the email from the smaller login-method line below it.
                Spacer(modifier = Modifier.height(4.dp))

                // Login method status
                val loginMethodText = when (settingsData.loginType) {
                    // Each branch formats the shared logged_in_with pattern with the provider name
                    // as its argument, so changing the sentence means editing only that one
                    // resource.
                    LoginType.IxmevoAccount -> stringResource(
                        R.string.logged_in_with,
                        stringResource(R.string.ixmevo_account)
                    )

                    LoginType.Apple -> stringResource(
                        R.string.logged_in_with,
                        stringResource(R.string.apple_login)
                    )

                    LoginType.Google -> stringResource(
                        R.string.logged_in_with,
                        stringResource(R.string.google_account)
                    )

                    LoginType.Facebook -> stringResource(
                        R.string.logged_in_with,
                        stringResource(R.string.facebook_account)
                    )

                    // All three Oblera regions share one label, so the region is not shown.
                    LoginType.ObleraSE,
                    LoginType.ObleraFI,
                    LoginType.ObleraNO -> stringResource(
                        R.string.logged_in_with,
                        stringResource(R.string.oblera)
                    )

                    // No login type yields an empty label instead of hiding the Text, so the
                    // layout keeps the same set of children for every type.
                    LoginType.None -> ""
                }

                // loginMethodText is a non-null String, so this block runs for every login type,
                // including None, where it shows empty text.
                loginMethodText.let {
                    // This line is set smaller and lighter than the email, at 11sp in grey_light
                    // against 14sp in soft white, which marks it as secondary information.
                    Text(
                        text = it,
                        style = TextStyle(
                            fontSize = 11.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 16.sp,
                            color = grey_light,
                            fontFamily = fonts
                        ),
                        modifier = Modifier.accessibilityId(
                            contentDescriptionBuilder = ContentDescription(accessibilityIdString = "Login Method")
                        ),
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
