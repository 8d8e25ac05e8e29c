/*
 * Renders a list of category models as a two-column scrolling grid of bordered dark cards, each
 * showing the category name. The grid walks the list in order and hands each item with its
 * position to the card, which reports taps back through the shared onClick callback and tags
 * itself with a test locator built from that position. Scroll position lives in the caller-owned
 * LazyGridState, so the caller can keep or restore it.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixmevo.shared.theme.fontsGarnett
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_licorice
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.common.IxmevoText
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

/**
 * Only the category whose id equals this value gets its title drawn in cyan instead of soft white.
 */
const val PREMIUM_CATEGORY_ID = 222L

@Composable
fun CategoriesGrid(
    categories: List<CategoriesUIModel>,
    onClick: (CategoriesUIModel) -> Unit,
    state: LazyGridState
) {
    // The fixed count gives two equal-width columns, and the 12.dp side padding plus each card's
    // 4.dp outer padding sets the gaps between cells.
    LazyVerticalGrid(
        state = state,
        modifier = Modifier.padding(horizontal = 12.dp),
        columns = GridCells.Fixed(2)
    ) {
        // The index is used only for the card's test locator, so the first card gets
        // categoryCard(0), the second categoryCard(1), and so on.
        itemsIndexed(categories) { index, category ->
            CategoryCard(category, onClick, index)
        }
    }
}

@Composable
private fun CategoryCard(
    category: CategoriesUIModel,
    onClick: (CategoriesUIModel) -> Unit,
    index: Int,
) {
    val shape = RoundedCornerShape(8.dp)
    val border = BorderStroke(0.5.dp, ixmevo_licorice)
    // Because padding comes after the click modifier but before the card draws, the 4.dp gap sits
    // outside the border yet still responds to taps.
    Card(
        modifier = Modifier
            .clickableNoRipple { onClick(category) }
            .padding(4.dp)
            .heightIn(
                min = 96.dp
            )
            .accessibilityId(
                ContentDescription(automationTestsLocator = Locators.categoryCard(index))
            ),
        shape = shape,
        backgroundColor = ixmevo_cinder,
        border = border
    ) {
        Column(
            modifier = Modifier
                .padding(12.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // Names longer than two lines are cut with an ellipsis; with 22.sp line height, two
            // lines fit inside the 96.dp minimum card height.
            IxmevoText(
                text = category.name,
                style = TextStyle(
                    color = if (category.id == PREMIUM_CATEGORY_ID) ixmevo_cyan else ixmevo_soft_white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = fontsGarnett,
                    letterSpacing = 0.14.sp,
                    lineHeight = 22.sp,
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

        }
    }
}

@Preview
@Composable
private fun PreviewShortText() {
    // The -1 index only feeds the test locator; it never affects layout.
    CategoryCard(CategoriesUIModel(1, "Education", ""), {}, -1)
}

@Preview
@Composable
private fun PreviewLongText() {
    CategoryCard(CategoriesUIModel(1, "Very very long category title", ""), {}, -1)

}
