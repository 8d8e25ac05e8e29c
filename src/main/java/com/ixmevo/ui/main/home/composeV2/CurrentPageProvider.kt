/*
 * Supplies the pager's current page index, read afresh on every call.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageProvider(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
