/*
 * Builds fixed sample search results for tests and previews: seven episode items and seven podcast
 * items, joined into one list. Four helpers create the items with fixed text, image links and
 * dates. Only the id, the tag or premium flag and, for episodes, the length change between items.
 * The long-string variants use long titles, so layouts with long text can be checked.
 */
package com.ixmevo.shared.test.mock

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.EpisodeTag
import com.ixmevo.shared.data.models.SearchResultUI

val mockEpisodes = listOf(
    mockEpisode(EpisodeTag.Premium, 1L),
    mockEpisode(EpisodeTag.Premium, 2L),
    mockEpisode(EpisodeTag.Premium, 3L),
    mockEpisode(EpisodeTag.RSS, 4L),
    mockEpisode(EpisodeTag.None, 5L),
    mockEpisodeLongStrings(EpisodeTag.RSS, 999L),
    mockEpisodeLongStrings(EpisodeTag.Premium, 998L)
)

val mockPodcasts = listOf(
    mockPodcast(true, "6"),
    mockPodcast(true, "7"),
    mockPodcast(false, "8"),
    mockPodcast(false, "9"),
    mockPodcast(false, "10"),
    mockPodcastLongStrings(true, "997"),
    mockPodcastLongStrings(true, "9976")
)

/**
 * Both shuffles run once, when the top-level value is first set up, so the order differs between
 * runs but stays fixed within one. All 7 podcasts always come before all 7 episodes, 14 items in
 * total.
 */
val mockSearchResults: List<SearchResultUI> = mockPodcasts.shuffled() + mockEpisodes.shuffled()

/**
 * Length is nullable, so passing null gives an item without a length. Each call makes a new
 * Episode(), and podcastId is 2 whatever id is passed.
 */
fun mockEpisode(tag: EpisodeTag, id: Long = -1, length: String? = "36m"): SearchResultUI.SearchEpisode {
    val episode = Episode()
    return SearchResultUI.SearchEpisode(
        id = id,
        imageUrl = "https://images.example/podcast-images/889048ae878b4d7488483122126c7d0a_small.jpg",
        title = "Episode title",
        description = "desc",
        podcastTitle = "Podcast title",
        podcastId = 2,
        podcastAuthor = "auth",
        releasedDate = "2022-10-11",
        length = length,
        tag = tag,
        episode = episode,
    )
}

fun mockPodcast(isPremium: Boolean, id: String = "-1"): SearchResultUI.Podcast {
    return SearchResultUI.Podcast(
        id = id,
        isPremium = isPremium,
        imageUrl = "https://images.example/podcast-images/DCC433DEEF3DE4AECDF9E13DCA92CDAC_small.jpg",
        title = "Episode title",
        description = "desc",
        authorName = "JK Rowling",
        slug = "slug"
    )
}

/**
 * Unlike mockEpisode, length cannot be passed in here; it is always "36min".
 */
fun mockEpisodeLongStrings(tag: EpisodeTag, id: Long = -1): SearchResultUI.SearchEpisode {
    val episode = Episode()
    return SearchResultUI.SearchEpisode(
        id = id,
        imageUrl = "https://images.example/podcast-images/889048ae878b4d7488483122126c7d0a_small.jpg",
        title = "Episode title that is very long and will take a lot of space",
        description = "desc",
        podcastTitle = "Podcast title that is very long and will take a lot of space",
        podcastId = 2,
        podcastAuthor = "auth",
        releasedDate = "2022-10-11",
        length = "36min",
        tag = tag,
        episode = episode,
    )
}

fun mockPodcastLongStrings(isPremium: Boolean, id: String = "-1"): SearchResultUI.Podcast {
    return SearchResultUI.Podcast(
        id = id,
        isPremium = isPremium,
        imageUrl = "https://images.example/podcast-images/DCC433DEEF3DE4AECDF9E13DCA92CDAC_small.jpg",
        title = "Episode title that is very long and will take a lot of space",
        description = "desc",
        authorName = "JK Rowling",
        slug = "slug"
    )
}
