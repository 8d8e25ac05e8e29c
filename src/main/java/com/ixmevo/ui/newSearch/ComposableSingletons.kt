/*
 * Holds two prebuilt composable lambdas for the search screen. One is the screen title, drawn
 * inside an AnimatedVisibility scope. The other is the no-results message, laid out in a column as
 * a heading above a smaller retry hint. Because they are fields of an object, each lambda is built
 * once and the same instance is handed to every caller.
 */
package com.ixmevo.ui.newSearch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

/**
 * Headline text uses the Garnett font at weight 500, and its letter spacing is 1% of the font
 * size: 28 × 0.01 gives the title 0.28 sp, and 20 × 0.01 gives the no-hits heading 0.2 sp. The
 * heading carries the Locators.searchNoHits locator through accessibilityId. The hint text below
 * it uses the default fonts family in grey at 12 sp. A 300 dp spacer closes the column beneath the
 * hint.
 */
internal object SearchLayoutSingletons {
    // Search screen title
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        IxmevoText(
            stringResource(R.string.toolbar_menu_search_title),
            TextStyle(
                color = ixmevo_soft_white,
                fontSize = 28.sp,
                fontWeight = FontWeight(500),
                fontFamily = fontsGarnett,
                letterSpacing = TextUnit(0.28f, TextUnitType.Sp),
                lineHeight = 38.sp
            ),
            Modifier.padding(start = 16.dp, top = 16.dp)
        )
    }

    // Shown when a search returns no hits
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        VerticalSpacer(16.dp)
        IxmevoText(
            stringResource(R.string.no_search_hits),
            TextStyle(
                color = Color(0xFFF5F5F0),
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontFamily = fontsGarnett,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            ),
            Modifier.accessibilityId(ContentDescription(automationTestsLocator = Locators.searchNoHits)),
            textAlign = TextAlign.Center
        )
        VerticalSpacer(8.dp)
        IxmevoText(
            stringResource(R.string.please_try_again_search),
            TextStyle(
                color = Color(0xFFC0C0C0),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            ),
            textAlign = TextAlign.Center
        )
        VerticalSpacer(300.dp)
    }
}
