/*
 * Forwards each banner-with-episode-list section it receives to the navigation function given at
 * construction, as a named class in place of a lambda.
 */
package com.ixmevo.ui.main.home

import com.ixmevo.shared.feature.home.HomeFeedSectionUi

/**
 * Non-anonymous version of `{ bannerWithEpisodeList ->
 *     navigateBannerEpisodeList(bannerWithEpisodeList)
 * }`.
 */
class BannerEpisodeListAction(
    private val navigateBannerEpisodeList: (HomeFeedSectionUi.BannerWithEpisodeList) -> Unit,
) : (HomeFeedSectionUi.BannerWithEpisodeList) -> Unit {
    override fun invoke(bannerWithEpisodeList: HomeFeedSectionUi.BannerWithEpisodeList) {
        // The section is passed on unchanged.
        navigateBannerEpisodeList(bannerWithEpisodeList)
    }
}
