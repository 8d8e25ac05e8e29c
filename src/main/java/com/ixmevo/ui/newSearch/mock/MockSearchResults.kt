/*
 * Provides fixed sample search results built from literal values. The episode and podcast lists
 * each hold five ordinary entries and two entries with long title strings, with distinct ids and a
 * mix of premium flags. The combined list shuffles each group on its own before joining them.
 * Podcasts therefore always come before episodes, while the order inside each group varies.
 */
package com.ixmevo.ui.newSearch.mock

import com.ixmevo.ui.newSearch.model.SearchResultUI
import com.ixmevo.ui.newSearch.model.SearchResultUI.Episode
import com.ixmevo.ui.newSearch.model.SearchResultUI.Podcast

internal val mockEpisodes: List<Episode> = listOf(
    mockEpisode(true, 1),
    mockEpisode(true, 2),
    mockEpisode(true, 3),
    mockEpisode(false, 4),
    mockEpisode(false, 5),
    mockEpisodeLongStrings(true, 999),
    mockEpisodeLongStrings(true, 998)
)

internal val mockPodcasts: List<Podcast> = listOf(
    mockPodcast(true, 6),
    mockPodcast(true, 7),
    mockPodcast(false, 8),
    mockPodcast(false, 9),
    mockPodcast(false, 10),
    mockPodcastLongStrings(true, 997),
    mockPodcastLongStrings(true, 9976)
)

/**
 * As a top-level val this is evaluated once when the file's properties are first initialised.
 * Every later read sees the same shuffled order for the life of the process.
 */
internal val mockSearchResults: List<SearchResultUI> =
    (mockPodcasts.shuffled() + mockEpisodes.shuffled())

/**
 * When no id is passed it defaults to -1. Every other field apart from isPremium is a fixed
 * literal, so entries differ only by id and premium flag.
 */
internal fun mockEpisode(isPremium: Boolean, id: Long = -1): Episode {
    return Episode(
        id = id,
        imageUrl = "https://cdn.example/podcast-images/889048ae878b4d7488483122126c7d0a_small.jpg",
        podcastId = 2,
        podcastTitle = "Podcast title",
        podcastAuthor = "auth",
        title = "Episode title",
        description = "desc",
        releasedDate = "2022-10-11",
        length = "36min",
        isPremium = isPremium
    )
}

internal fun mockPodcast(isPremium: Boolean, id: Long = -1): Podcast {
    return Podcast(
        id = id,
        imageUrl = "https://cdn.example/podcast-images/DCC433DEEF3DE4AECDF9E13DCA92CDAC_small.jpg",
        title = "Episode title",
        description = "desc",
        authorName = "JK Rowling",
        isPremium = isPremium
    )
}

/**
 * Matches mockEpisode except that the podcast title and the episode title are long strings, which
 * lets layouts be checked with text that needs wrapping or truncation.
 */
internal fun mockEpisodeLongStrings(isPremium: Boolean, id: Long = -1): Episode {
    return Episode(
        id = id,
        imageUrl = "https://cdn.example/podcast-images/889048ae878b4d7488483122126c7d0a_small.jpg",
        podcastId = 2,
        podcastTitle = "Podcast title that is very long and will take a lot of space",
        podcastAuthor = "auth",
        title = "Episode title that is very long and will take a lot of space",
        description = "desc",
        releasedDate = "2022-10-11",
        length = "36min",
        isPremium = isPremium
    )
}

/**
 * Matches mockPodcast except for a long title string, giving the podcast card a text-overflow case
 * alongside the ordinary entries.
 */
internal fun mockPodcastLongStrings(isPremium: Boolean, id: Long = -1): Podcast {
    return Podcast(
        id = id,
        imageUrl = "https://cdn.example/podcast-images/DCC433DEEF3DE4AECDF9E13DCA92CDAC_small.jpg",
        title = "Episode title that is very long and will take a lot of space",
        description = "desc",
        authorName = "JK Rowling",
        isPremium = isPremium
    )
}
