package com.ixmevo.ui.main.home.composeV2

import androidx.compose.ui.unit.dp
import com.ixmevo.shared.data.models.Category
import com.ixmevo.shared.data.models.PodcastV2
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedItemUi

/**
 * Duration in milliseconds of each animated page change when the pager advances on its own.
 */
private const val pagerAutoScrollAnimationDurationMillis = 700

/**
 * Minimum heights for the highlight container; the standalone variant is 28.dp lower (482 − 454).
 */
private val containerMinHeight = 482.dp
private val containerMinHeightStandalone = 454.dp

// Sample highlight cards used by the previews.
private val previewEpisodeCard: HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight =
    HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight(
        true,
        EpisodeUIModel.empty(),
        "Sample episode highlight",
        "Tutto Balutto",
        "Hela världens fotboll står i centrum i Sveriges största fotbollspodd med Erik Lindgren & Johan Berg. Det här är hela rasket – Tutto Balutto!\\n\\nNytt avsnitt två gånger i veckan året runt. Med eller utan fotbollssveriges mest högprofilerade gäster.",
        "",
        "Nov 10",
        "56 m",
        1L
    )

/**
 * Podcast variant of the preview card; its PodcastV2 is given exactly one category, so previews
 * have a non-empty category list to show.
 */
private val previewPodcastCard: HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight =
    HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight(
        PodcastV2.empty(
            categories = listOf(
                Category(
                    1L,
                    "True Crime",
                    "true-crime",
                    "",
                    "",
                    true
                )
            )
        ),
        true,
        "Sample podcast highlight",
        "Tutto Balutto",
        "Hela världens fotboll står i centrum i Sveriges största fotbollspodd med Erik Lindgren & Johan Berg. Det här är hela rasket – Tutto Balutto!\\n\\nNytt avsnitt två gånger i veckan året runt. Med eller utan fotbollssveriges mest högprofilerade gäster.",
        "",
        "Jun 19",
        "53 m",
        1L,
        EpisodeUIModel.empty()
    )
