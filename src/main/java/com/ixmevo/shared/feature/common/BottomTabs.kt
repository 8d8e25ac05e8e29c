/*
 * Pairs each bottom-bar tab with two resource ids: its menu item id and its navigation destination
 * id.
 */
package com.ixmevo.shared.feature.common

import com.ixmevo.shared.R

enum class BottomTabs(val id: Int, val destinationId: Int) {
    HOME(R.id.bottom_nav_home, R.id.bottom_navigation_home),
    LIBRARY(R.id.bottom_nav_library, R.id.bottom_navigation_library),
    SEARCH(R.id.bottom_nav_search, R.id.bottom_navigation_search)
}
