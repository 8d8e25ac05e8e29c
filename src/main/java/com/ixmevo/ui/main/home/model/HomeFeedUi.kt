/*
 * Holds the home feed as a nullable list of display sections.
 */
package com.ixmevo.ui.main.home.model

data class HomeFeedUi(val sections: List<HomeFeedSectionUi>?)
