/*
 * Draws a full-width banner that asks the user to move their account, with a title, a description
 * carrying a date string, an outlined more-info button and a filled continue button. The first
 * overload turns an AccountMigrationConfig and an AppRegionConfig into plain values: the migration
 * start-date string and a more-info action that opens a FAQ link. It then hands them to the second
 * overload, which holds no state and only lays out what it is given. The banner body and the
 * continue button both call the same onClick. The isLoading flag only swaps the continue label for
 * a spinner, and three previews render the stateless overload with empty callbacks.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_info
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import org.koin.androidx.compose.get

/**
 * The config parameter defaults to the instance Koin's get() resolves during composition, so
 * passing one explicitly skips that lookup.
 */
@Composable
fun AccountMigrationBanner(
    accountMigrationConfig: AccountMigrationConfig,
    config: AppRegionConfig = get(),
    onClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // The context is read here, during composition, because the more-info lambda runs later on
    // click, where a CompositionLocal cannot be read.
    val context = LocalContext.current
    AccountMigrationBanner(
        accountMigrationConfig.migrationStartDateString,
        onClick,
        {
            // The raw FAQ URL from resources goes through config.getFAQLink, and only that
            // method's result is opened.
            val url = context.getString(R.string.faq_url)
            context.openUrl(config.getFAQLink(url))
        },
        isLoading,
    )
}

/**
 * The Column is clickable, so a tap anywhere on the banner fires onClick. Because clickable comes
 * after the 16dp padding in the modifier chain, that outer 16dp border does not respond to taps.
 */
@Composable
fun AccountMigrationBanner(
    date: String,
    onClick: () -> Unit,
    moreInfoClicked: () -> Unit,
    isLoading: Boolean,
) = Column(
    Modifier
        .fillMaxWidth()
        .background(ixmevo_info)
        .accessibilityId(ContentDescription(automationTestsLocator = Locators.accountMigrationBanner))
        .padding(horizontal = 16.dp, vertical = 16.dp)
        .clickable { onClick() },
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start,
) {
    IxmevoText(
        stringResource(R.string.force_migration_banner_title),
        fontWeight = FontWeight.W500,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        letterSpacing = TextUnit(-0.18f, TextUnitType.Sp),
        color = ixmevo_soft_white,
        fontFamily = fontsGarnett,
    )
    // An 8dp gap separates the title from the description.
    VerticalSpacer(8.dp)
    // The date is passed to the string resource as its format argument exactly as received, with
    // no parsing or formatting. The 16dp bottom padding spaces the description from the button
    // row.
    IxmevoText(
        stringResource(
            R.string.force_migration_banner_description,
            date,
        ),
        fontWeight = FontWeight.W500,
        fontSize = 14.sp,
        lineHeight = 22.sp,
        letterSpacing = TextUnit(-0.14f, TextUnitType.Sp),
        color = ixmevo_soft_white,
        modifier = Modifier.padding(bottom = 16.dp),
        fontFamily = fonts,
    )

    // The continue button takes weight(1f), which claims all width the outlined button leaves
    // over. SpaceBetween therefore has no spare room to spread, and the buttons sit side by side
    // with only the 8dp spacer between them.
    Row(
        Modifier
            .background(ixmevo_info)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This button keeps its natural width and calls moreInfoClicked rather than onClick.
        OutlinedButton(
            onClick = moreInfoClicked,
            modifier = Modifier.accessibilityId(
                contentDescriptionBuilder = ContentDescription(
                    automationTestsLocator = "More info",
                ),
            ),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, ixmevo_soft_white),
            colors = ButtonDefaults.outlinedButtonColors(
                ixmevo_info,
            ),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
        ) {
            // Setting maxLines to 1 keeps the label from wrapping when the row is narrow.
            IxmevoText(
                stringResource(R.string.main_home_podmefamily_moreinfo_text_res),
                fontFamily = fonts,
                fontWeight = FontWeight.W500,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                letterSpacing = TextUnit(-0.14f, TextUnitType.Sp),
                color = ixmevo_soft_white,
                maxLines = 1,
            )
        }

        // This fixed gap is the only space between the two buttons.
        HorizontalSpacer(8.dp)
        // Weight is set on the modifier before accessibilityId, so it is read by the enclosing Row
        // and the button stretches to the remaining width.
        Button(
            onClick = onClick,
            modifier = Modifier
                .weight(1f)
                .accessibilityId(
                    contentDescriptionBuilder = ContentDescription(
                        automationTestsLocator = "Continue with Oblera",
                    ),
                ),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                ixmevo_soft_white,
            ),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
        ) {
            // Only the button's content depends on isLoading. A 16dp spinner in the label colour
            // takes the label's place, and onClick stays attached in both states.
            if (isLoading) {
                CircularProgressIndicator(
                    Modifier.size(16.dp),
                    color = ixmevo_black_pearl,
                    strokeWidth = 2.dp,
                )
            } else {
                IxmevoText(
                    stringResource(R.string.force_migration_banner_continue),
                    fontWeight = FontWeight.W500,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    letterSpacing = TextUnit(0.14f, TextUnitType.Sp),
                    color = ixmevo_black_pearl,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Previews the default, non-loading state.
 */
@Composable
@Preview
private fun Preview() {
    AccountMigrationBanner(
        date = "2022-12-31",
        {},
        {},
        isLoading = false,
    )
}

/**
 * Previews the spinner inside the continue button.
 */
@Composable
@Preview
private fun PreviewLoading() {
    AccountMigrationBanner(
        date = "2022-12-31",
        {},
        {},
        isLoading = true,
    )
}

/**
 * A 320dp width checks that both single-line labels and the weighted button still fit on a narrow
 * screen.
 */
@Composable
@Preview(widthDp = 320)
private fun PreviewSmall() {
    AccountMigrationBanner(
        date = "2022-12-31",
        {},
        {},
        isLoading = false,
    )
}
