/*
 * Two composables each draw one vector drawable as a small badge, tagged with a test locator built
 * from the optional uniqueId and with no content description.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.ixmevo.R
import com.ixmevo.utils.accessibilityId
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators

/**
 * The locator is appended after the caller's modifier, and no size is set here, so the image keeps
 * the drawable's own size unless the caller constrains it.
 */
@Composable
fun PremiumTag(
    modifier: Modifier = Modifier,
    uniqueId: String? = null,
) {
    Image(
        modifier = modifier.accessibilityId(ContentDescription(automationTestsLocator = Locators.premiumTagLocator(uniqueId))),
        imageVector = ImageVector.vectorResource(R.drawable.premium),
        contentDescription = null
    )
}

/**
 * Unlike PremiumTag, the height is fixed at 12.dp and chained, along with the locator, after the
 * caller's modifier.
 */
@Composable
fun RssTag(
    modifier: Modifier = Modifier,
    uniqueId: String? = null,
) =
    Image(
        modifier = modifier.then(
            Modifier
                .height(12.dp)
                .accessibilityId(ContentDescription(automationTestsLocator = Locators.rssTagLocator(uniqueId)))
        ),
        imageVector = ImageVector.vectorResource(R.drawable.rss_tag),
        contentDescription = null
    )
