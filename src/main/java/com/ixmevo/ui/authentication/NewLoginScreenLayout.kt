/*
 * Builds the Compose login screen: a region selector with a drop-up menu, a cover image that
 * follows the chosen region, a sign-in button and a link to other login methods.
 * NewLoginScreenLayout connects LoginViewModel and AppRegionConfig to NewLoginScreenLayoutContent
 * through callbacks, and that content composable keeps only local UI state in remember: the
 * selected country, the menu's open flag, the no-browser dialog flag and the measured popup
 * height. Picking a country updates the local selection and reports its code outward. Sign-in
 * hands the selected Country out only after a browser check. PreviewLogin renders the content with
 * three fixed countries and no-op callbacks.
 */
package com.ixmevo.ui.authentication

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.region.ObleraRegions
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_grey_gradient
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.shared.theme.light_grey
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.utils.OnScreenAppear
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.hasBrowserInstalled
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId
import com.ixmevo.R

/**
 * Holds no UI of its own and only turns view model and region config calls into plain lambdas, so
 * the layout below can be previewed without either of them.
 */
@Composable
fun NewLoginScreenLayout(
    activity: Activity?,
    viewModel: LoginViewModel,
    appRegion: AppRegionConfig,
) {
    // Read here during composition because the openFaqLink lambda runs later from a click handler,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    OnScreenAppear {
        viewModel.logScreenView()
    }
    // The region code only seeds the initial selection inside the content. The FAQ click logs the
    // event before opening the URL that getFAQLink builds from the faq_url string, and sign-in
    // forwards the Country the user has selected at tap time.
    NewLoginScreenLayoutContent(
        countries = viewModel.countries,
        defaultRegion = appRegion.getAppRegionCode(),
        updateSelectedRegion = {
            viewModel.updateSelectedRegion(it)
        },
        openFaqLink = {
            viewModel.logClickOtherLoginMethods()
            context.openUrl(
                appRegion.getFAQLink(
                    context.getString(R.string.faq_url)
                )
            )
        },
        signInClicked = {
            viewModel.loginUser(activity as Activity, it)
        },
        regionSelectorClicked = {
            viewModel.logClickRegionSelector()
        },
    )
}

/**
 * Requires a non-empty countries list, because the initial selection falls back to countries[0].
 * An empty list fails there on first composition, before anything is drawn. All effects leave
 * through the callbacks, and the visual state lives in the remembered values below.
 */
@Composable
fun NewLoginScreenLayoutContent(
    countries: List<Country>,
    defaultRegion: String,
    updateSelectedRegion: (String) -> Unit,
    openFaqLink: () -> Unit,
    signInClicked: (Country) -> Unit,
    regionSelectorClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ixmevo_woodsmoke),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Set to true only by the sign-in button when no browser is found. It is cleared through
        // closeAction, so the dialog stays in composition until the user dismisses it.
        val shouldNoBrowserDialog = remember { mutableStateOf(false) }

        if (shouldNoBrowserDialog.value) {
            // One lambda serves both onDismissRequest and the OK button, so tapping outside and
            // confirming close the dialog the same way.
            val closeAction = {
                shouldNoBrowserDialog.value = false
            }
            AlertDialog(
                onDismissRequest = closeAction,
                confirmButton = {
                    Button(
                        onClick = closeAction,
                        colors = ButtonDefaults.buttonColors(backgroundColor = ixmevo_cyan),
                        content = {
                            Text(
                                text = stringResource(R.string.ok),
                            )
                        }
                    )
                },
                text = {
                    Text(
                        text = stringResource(R.string.no_browser_dialog_text),
                    )
                },
                backgroundColor = ixmevo_licorice
            )
        }

        // Controls whether the popup menu is in composition. The selector row toggles it, and both
        // a menu pick and the popup's dismiss request set it back to false.
        val expanded = remember { mutableStateOf(false) }
        // Starts on the country whose countryCode equals defaultRegion, otherwise on the first
        // entry. With the preview list, "NO" selects Norway and an unmatched code such as "DK"
        // falls back to Sweden. Because remember has no keys, a later change to defaultRegion or
        // countries does not reset a selection already made.
        val selectedCountry = remember {
            mutableStateOf(countries.find { it.countryCode == defaultRegion } ?: countries[0])
        }

        //Logo
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "logo",
            modifier = Modifier
                .padding(top = 80.dp)
                .width(128.dp)
                .height(37.dp)
        )
        Text(
            text = stringResource(id = R.string.enter_podcast_bubble),
            modifier = Modifier,
            color = light_grey,
            fontSize = 14.sp,
            fontFamily = fontsGarnett,
            fontWeight = FontWeight(400),
            letterSpacing = 0.14.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
        )

        // Keyed on the drawable id, so changing region fades the old cover into the new one over
        // 1000 ms. Two countries that share a coverRes switch without any fade.
        Crossfade(
            targetState = selectedCountry.value.coverRes,
            label = "cover image animation",
            animationSpec = tween(durationMillis = 1000),
            content = {
                Image(
                    modifier = Modifier
                        .padding(top = 23.dp)
                        .size(width = 208.dp, height = 106.dp),
                    painter = painterResource(id = it),
                    contentDescription = "ad 1",
                    contentScale = ContentScale.FillWidth
                )
            }
        )

        // Shared between the popup's onPlaced, which writes it, and the popup offset, which reads
        // it. It outlives each opening, so every opening after the first places the menu above the
        // selector right away.
        val popupHeight: MutableIntState = remember { mutableIntStateOf(0) }

        // Anchors the popup. Its offset is measured from this Box's top-start corner, which is
        // also where the selector row sits.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            if (expanded.value) {
                // The offset is in pixels from the Box's top-start corner. A negative y lifts the
                // popup above the selector by its own measured height plus a 10px gap. For
                // example, a 120px-tall popup gives y = -130. On the first open popupHeight is
                // still 0, so the popup starts over the selector and moves up once onPlaced
                // reports its height.
                Popup(
                    offset = IntOffset(x = 0, y = -popupHeight.intValue - 10),
                    onDismissRequest = { expanded.value = false },
                    properties = PopupProperties(
                        focusable = true,
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true
                    ),
                    content = {
                        Box(
                            modifier = Modifier
                                .width(180.dp)
                                .background(
                                    brush = ixmevo_grey_gradient,
                                    shape = RoundedCornerShape(12.dp),
                                    alpha = 0.95f
                                )
                                .border(
                                    0.5.dp,
                                    color = Color.White.copy(alpha = 0.1f),
                                    RoundedCornerShape(12.dp)
                                )
                                // Remember the popup height so it opens above the selector
                                .onPlaced { popupHeight.intValue = it.size.height },
                            contentAlignment = Alignment.Center
                        ) {
                            // The filter drops the current selection, so the menu lists only
                            // alternatives in their original order. With Sweden selected in the
                            // preview, it shows Norway then Finland.
                            Column(horizontalAlignment = Alignment.Start) {
                                countries.filter { it != selectedCountry.value }
                                    .forEachIndexed { index, country ->
                                        Row(
                                            modifier = Modifier
                                                .accessibilityId(
                                                    ContentDescription(
                                                        accessibilityIdString = stringResource(
                                                            id = country.nameRes
                                                        )
                                                    )
                                                )
                                                .clickable {
                                                    // The new code is reported before the local
                                                    // selection changes. Closing the menu last removes
                                                    // the popup from composition, and the three
                                                    // crossfades then animate toward the new country's
                                                    // resources.
                                                    updateSelectedRegion(country.countryCode)
                                                    selectedCountry.value = country
                                                    expanded.value = false
                                                },
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = stringResource(id = country.nameRes),
                                                modifier = Modifier.padding(
                                                    start = 16.dp,
                                                    top = 12.dp,
                                                    bottom = 12.dp
                                                ),
                                                color = ixmevo_soft_white,
                                                fontSize = 14.sp,
                                                fontFamily = fonts,
                                                fontWeight = FontWeight(500),
                                                lineHeight = 22.sp,
                                            )
                                            // Takes the leftover row width so the flag sits at the
                                            // row's end, away from the name.
                                            Spacer(Modifier.weight(1f))
                                            Image(
                                                modifier = Modifier.padding(end = 12.dp),
                                                painter = painterResource(id = country.flagRes),
                                                contentDescription = "logo"
                                            )
                                        }
                                        // A divider is drawn only after the entry at index 0. With
                                        // two alternatives it separates them. With three or more
                                        // alternatives, only the gap between the first and second
                                        // entries gets a line.
                                        if (index == 0) {
                                            Divider(
                                                color = Color.White.copy(alpha = 0.1f),
                                                thickness = 0.5.dp,
                                                startIndent = 0.dp
                                            )
                                        }
                                    }
                            }
                        }
                    }
                )
            }

            // Keyed on the callback, so the click lambda is rebuilt only when a different
            // regionSelectorClicked is passed in. The expanded State object it captures stays the
            // same across recompositions. Each tap logs the click and then flips the menu open or
            // closed.
            val regionClick = remember(regionSelectorClicked) {
                {
                    regionSelectorClicked()
                    expanded.value = !expanded.value
                }
            }
            // Dims while the menu is open: the background alpha drops from 1 to 0.7 and the border
            // alpha rises from 0.2 to 0.7. The flag, the labels and the chevron below also use 0.7
            // alpha while expanded.
            Row(
                modifier = Modifier
                    .accessibilityId(ContentDescription(automationTestsLocator = Locators.regionSelectorButton))
                    .background(
                        color = ixmevo_black_pearl.copy(alpha = if (expanded.value) 0.7f else 1f),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .border(
                        0.5.dp, color = ixmevo_licorice.copy(
                            alpha = if (expanded.value) 0.7f else 0.2f
                        ), RoundedCornerShape(16.dp)
                    )
                    .size(width = 283.dp, height = 56.dp)
                    .clickable(onClick = regionClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fades between flag drawables when the selection changes. The alpha is read
                // inside the content, so the flag also dims while the menu is open.
                Crossfade(
                    targetState = selectedCountry.value.flagRes,
                    label = "cover image animation",
                    animationSpec = tween(durationMillis = 1000),
                    content = {
                        Image(
                            modifier = Modifier
                                .padding(start = 12.dp),
                            painter = painterResource(id = it),
                            contentDescription = "logo",
                            alpha = if (expanded.value) 0.7f else 1f
                        )
                    }
                )
                Column(
                    modifier = Modifier
                        .padding(
                            start = 12.dp
                        ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Fixed label above the region name. It dims with the rest of the selector
                    // while the menu is open.
                    Text(
                        text = stringResource(id = R.string.your_region_label),
                        color = light_grey.copy(alpha = if (expanded.value) 0.7f else 1f),
                        fontSize = 11.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                    // Keyed on the string resource id, so the region name fades the same way as
                    // the flag and the cover. A country whose nameRes does not change shows no
                    // fade.
                    Crossfade(
                        targetState = selectedCountry.value.nameRes,
                        label = "cover image animation",
                        animationSpec = tween(durationMillis = 1000),
                        content = {
                            Text(
                                text = stringResource(id = it),
                                color = ixmevo_soft_white.copy(alpha = if (expanded.value) 0.7f else 1f),
                                fontSize = 14.sp,
                                fontFamily = fonts,
                                fontWeight = FontWeight(500),
                                lineHeight = 22.sp
                            )
                        }
                    )
                }
                Spacer(Modifier.weight(1f))
                // Trailing chevron. Its alpha follows the expanded flag like the other selector
                // parts.
                Image(
                    modifier = Modifier
                        .padding(end = 12.dp),
                    painter = painterResource(id = R.drawable._chevron),
                    contentDescription = "logo",
                    alpha = if (expanded.value) 0.7f else 1f
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The browser check runs at each tap, not once per composition. signInClicked is reached
        // only when hasBrowserInstalled returns true; otherwise the tap only raises the dialog
        // flag and nothing is sent out.
        Button(
            onClick = {
                if (!context.hasBrowserInstalled()) {
                    shouldNoBrowserDialog.value = true
                } else {
                    signInClicked(selectedCountry.value)
                }
            },
            modifier = Modifier
                .accessibilityId(ContentDescription(automationTestsLocator = Locators.signupLoginButton))
                .width(283.dp)
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ixmevo_cyan),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text(
                text = stringResource(R.string.sign_in_button),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = ixmevo_black_pearl,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Info text held in a fixed 263 by 32 dp box, centred under the button.
        Text(
            text = stringResource(R.string.ixmevo_oblera_info),
            modifier = Modifier
                .width(263.dp)
                .height(32.dp),
            color = ixmevo_silver,
            fontSize = 11.sp,
            fontFamily = fonts,
            fontWeight = FontWeight(400),
            lineHeight = 16.sp,
            textAlign = TextAlign.Center,
        )

        // In the full-height column this spacer takes all leftover height, so the other-methods
        // button sits near the bottom with 48 dp below it, whatever the screen height.
        Spacer(Modifier.weight(1f))
        // Runs openFaqLink directly. In the real screen that logs the click and opens the region's
        // FAQ link.
        TextButton(
            onClick = openFaqLink,
            modifier = Modifier.accessibilityId(ContentDescription(automationTestsLocator = Locators.otherLoginMethodsButton))
        ) {
            Text(
                text = stringResource(R.string.other_login_methods),
                color = ixmevo_soft_white,
                fontSize = 14.sp,
                fontFamily = fonts,
                fontWeight = FontWeight(500),
                lineHeight = 22.sp
            )
        }
        Spacer(Modifier.height(48.dp))
    }
}

/**
 * Uses a 360 by 850 dp frame. "SE" matches the first entry, so Sweden starts selected and the menu
 * would list Norway and Finland. The empty callbacks make the clicks do nothing beyond the local
 * state changes.
 */
@Composable
@Preview(widthDp = 360, heightDp = 850)
fun PreviewLogin() {
    NewLoginScreenLayoutContent(
        countries = listOf(
            Country(
                nameRes = R.string.sweden,
                coverRes = R.drawable.podcast_covers_se_,
                flagRes = R.drawable.flag_sweden,
                obleraRegion = ObleraRegions.Sweden(),
                countryCode = "SE",
            ),
            Country(
                nameRes = R.string.norway,
                coverRes = R.drawable.podcast_covers_no_,
                flagRes = R.drawable.flag_norway,
                obleraRegion = ObleraRegions.Norway(),
                countryCode = "NO",
            ),
            Country(
                nameRes = R.string.finland,
                coverRes = R.drawable.podcast_covers_fi_,
                flagRes = R.drawable.flag_finland,
                obleraRegion = ObleraRegions.Finland(),
                countryCode = "FI",
            )
        ),
        defaultRegion = "SE",
        updateSelectedRegion = {},
        openFaqLink = {},
        signInClicked = {},
        regionSelectorClicked = {},
    )
}
