/*
 * Draws a full-screen forced-migration screen with a heading, an explanatory paragraph containing
 * a tappable link, and two full-width buttons pinned to the bottom. A loading flag from the view
 * model swaps the primary button's label for a spinner. The primary button calls the view model's
 * migrateBannerClicked with the current context. The outlined button launches logOut.execute in a
 * coroutine tied to this composition. The link opens a region-specific FAQ address built from a
 * string resource.
 */
package com.ixmevo.ui.accountmigration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.accessibilityId
import kotlinx.coroutines.launch

@Composable
fun ForcedMigrationDialogLayout(
    accountMigrationViewModel: AccountMigrationViewModel,
    appRegion: AppRegionConfig,
    logOut: LogOutMobile
) {
    // A scope from rememberCoroutineScope is cancelled when this composable leaves the
    // composition, so a logout coroutine still running at that moment is cancelled with it.
    val scope = rememberCoroutineScope()
    // Collection runs only while the lifecycle is at least STARTED, and each new value recomposes
    // the primary button's content.
    val isLoading by accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // remember has no keys, so this lambda is built once and keeps the context and view model
    // captured on first composition, even if either later changes.
    val migrateBannerClicked = remember { { accountMigrationViewModel.migrateBannerClicked(context) } }

    // An infinite end offset stretches the gradient to the bottom-right corner of the drawn area.
    // The negative start places the first colour stop outside the top-left, so the visible corner
    // is already partly blended toward black.
    val backgroundGradient = Brush.linearGradient(
        listOf(Color(40, 48, 61), Color(0, 0, 0)),
        start = Offset(-100f, -250f),
        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
    )
    // Padding follows background in the chain, so the gradient fills the whole screen while
    // content is inset 32dp at the sides, 90dp at the top and 48dp at the bottom.
    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundGradient)
            .padding(start = 32.dp, top = 90.dp, end = 32.dp, bottom = 48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Both columns are direct children of the Box, so they are positioned independently rather
        // than stacked. Tall text here can run under the bottom buttons.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IxmevoIcon(
                resource = R.drawable.ic_alert_info,
                tint = ixmevo_soft_white,
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.size(16.dp))
            IxmevoText(
                text = "Ixmevo login has changed – it’s time to continue with Oblera account",
                fontSize = 28.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 42.sp,
                color = ixmevo_soft_white,
                letterSpacing = 0.28.sp,
                fontFamily = fontsGarnett
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The URL annotation is pushed inside withStyle, whose closing pop unwinds everything
            // pushed after the style. So only the characters of "More info" carry the tag and the
            // underline.
            val moreInfoText = buildAnnotatedString {
                append("Ixmevo is part of Oblera. Please switch to Oblera account to continue enjoying Ixmevo. ")
                withStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    // onClick checks only that this tag exists at the tapped offset. The
                    // annotation's value is never read.
                    pushStringAnnotation(
                        tag = "URL",
                        annotation = "More info"
                    )
                    append("More info")
                }
                // The arrow sits after the styled span, so it is neither underlined nor clickable.
                append("\u2197")
            }
            // Read here because onClick is not a composable context and cannot call stringResource
            // itself.
            val faqUrl = stringResource(R.string.faq_url)
            // A query with start equal to end returns the annotations covering that single
            // character. A tap on the first sentence, for example offset 5, yields an empty list,
            // firstOrNull gives null, and nothing happens.
            ClickableText(
                text = moreInfoText,
                style = TextStyle(
                    color = ixmevo_soft_white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = fonts,
                    letterSpacing = (-0.16).sp,
                    lineHeight = 26.sp
                ),
                onClick = { offset ->
                    moreInfoText.getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()?.let {
                            // The resource URL is passed through appRegion.getFAQLink, and the
                            // result is opened via the context captured from LocalContext.
                            context.openUrl(
                                appRegion.getFAQLink(faqUrl),
                            )
                        }
                }
            )
        }
        // Bottom alignment comes from align inside the Box, not from this column's arrangement.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Button(
                onClick = { migrateBannerClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .accessibilityId(
                        ContentDescription(
                            accessibilityIdString = "Connect to Oblera"
                        )
                    ),
                contentPadding = PaddingValues(16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ixmevo_soft_white,
                )
            ) {
                // The button stays enabled while loading, so a tap during the spinner calls
                // migrateBannerClicked again.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = ixmevo_black_pearl,
                        strokeWidth = 2.dp
                    )
                } else {
                    IxmevoText(
                        text = stringResource(R.string.force_migration_banner_continue),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        lineHeight = 21.sp,
                        letterSpacing = 0.16.sp,
                        color = ixmevo_black_pearl,
                        fontFamily = fonts,
                    )
                }
            }
            Spacer(Modifier.size(12.dp))
            // Each tap launches a separate coroutine, and the click handler returns at once
            // without waiting for execute.
            OutlinedButton(
                onClick = {
                    scope.launch {
                        logOut.execute()
                    }
                },
                modifier = Modifier
                    .border(1.dp, ixmevo_soft_white, shape = RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .accessibilityId(
                        ContentDescription(
                            accessibilityIdString = "Log out"
                        )
                    ),
                contentPadding = PaddingValues(16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent
                ),
            ) {
                // An em value scales with font size, so 0.01em at 16sp gives about 0.16sp, the
                // same spacing the primary button sets directly.
                IxmevoText(
                    text = stringResource(R.string.force_migration_banner_sign_out),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                    lineHeight = 21.sp,
                    letterSpacing = 0.01.em,
                    color = ixmevo_soft_white,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ForcedMigrationDialogLayoutPreview() {
}
