/*
 * Turns home-screen actions on carousel highlights, episode lists and standing content into
 * HomeAnalytics calls. Each specific click event (follow, save, play, pause and their reverses) is
 * paired with a generic homeScreenEvent carrying the item's id, kind, title, position and list
 * size. Position comes from indexOf on the list passed in, so callers must pass the list the item
 * came from. Banner link destinations get helpers mapping them to an analytics content id, name
 * and kind.
 */
package com.ixmevo.ui.main.home.composeV2.analytics

import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.shared.analytics.facadeV2.values.Analytics
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.ui.main.home.composeV2.StandingContentItem

/**
 * Logs a shown highlight at its 0-based index out of items.size; for example, the third of five
 * items reports 2 and 5. A podcast highlight is reported by its episode's podcastId and
 * podcastTitle, not by its podcast field.
 */
fun HomeAnalytics.trackImpression(
    item: HomeFeedItemUi.HighlightCarouselItem,
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
) {
    when (item) {
        is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight ->
            homeScreenImpression("${item.episode.id}", Analytics.contentKindEpisode, item.episode.title, items.indexOf(item), items.size)
        is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight ->
            homeScreenImpression("${item.episode.podcastId}", Analytics.contentKindPodcast, item.episode.podcastTitle, items.indexOf(item), items.size)
    }
}

fun HomeAnalytics.trackPodcastUnfollow(item: HomeFeedItemUi.HighlightCarouselItem, items: List<HomeFeedItemUi.HighlightCarouselItem>) {
    // The safe cast yields null for an episode highlight, and interpolation turns that null id
    // into the text "null" while the title stays null; both events are still sent.
    val podcast = (item as? HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight)?.podcast
    clickContentUnfollow("${podcast?.id}", podcast?.title, Analytics.contentKindPodcast)
    homeScreenEvent("${podcast?.id}", Analytics.contentKindPodcast, podcast?.title, items.indexOf(item), items.size)
}

/**
 * Mirrors the unfollow helper with a follow click, again sending the click event before the home
 * screen event.
 */
fun HomeAnalytics.trackPodcastFollow(item: HomeFeedItemUi.HighlightCarouselItem, items: List<HomeFeedItemUi.HighlightCarouselItem>) {
    val podcast = (item as? HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight)?.podcast
    clickContentFollow("${podcast?.id}", podcast?.title, Analytics.contentKindPodcast)
    homeScreenEvent("${podcast?.id}", Analytics.contentKindPodcast, podcast?.title, items.indexOf(item), items.size)
}

/**
 * Only an EpisodeHighlight supplies an id and title here; any other highlight reports "null" and a
 * null title.
 */
fun HomeAnalytics.trackEpisodeSave(item: HomeFeedItemUi.HighlightCarouselItem, items: List<HomeFeedItemUi.HighlightCarouselItem>) {
    val episode = (item as? HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight)?.episode
    clickContentSave("${episode?.id}", episode?.title, Analytics.contentKindEpisode)
    homeScreenEvent("${episode?.id}", Analytics.contentKindEpisode, episode?.title, items.indexOf(item), items.size)
}

fun HomeAnalytics.trackEpisodeRemoveSave(item: HomeFeedItemUi.HighlightCarouselItem, items: List<HomeFeedItemUi.HighlightCarouselItem>) {
    val episode = (item as? HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight)?.episode
    clickContentRemoveSave("${episode?.id}", episode?.title, Analytics.contentKindEpisode)
    homeScreenEvent("${episode?.id}", Analytics.contentKindEpisode, episode?.title, items.indexOf(item), items.size)
}

/**
 * Unlike the follow and save helpers, play and pause branch on the highlight type, so each kind
 * reports its own id and kind.
 */
fun HomeAnalytics.trackPlay(
    item: HomeFeedItemUi.HighlightCarouselItem,
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
) {
    when (item) {
        is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> {
            clickContentPlay("${item.episode.id}", item.episode.title, Analytics.contentKindEpisode)
            homeScreenEvent("${item.episode.id}", Analytics.contentKindEpisode, item.episode.title, items.indexOf(item), items.size)
        }
        is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> {
            // podcast is nullable on a PodcastHighlight, so a missing podcast still sends both
            // events with id "null".
            clickContentPlay("${item.podcast?.id}", item.podcast?.title, Analytics.contentKindPodcast)
            homeScreenEvent("${item.podcast?.id}", Analytics.contentKindPodcast, item.podcast?.title, items.indexOf(item), items.size)
        }
    }
}

fun HomeAnalytics.trackPause(
    item: HomeFeedItemUi.HighlightCarouselItem,
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
) {
    when (item) {
        is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight -> {
            clickContentPause("${item.episode.id}", item.episode.title, Analytics.contentKindEpisode)
            homeScreenEvent("${item.episode.id}", Analytics.contentKindEpisode, item.episode.title, items.indexOf(item), items.size)
        }
        is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight -> {
            clickContentPause("${item.podcast?.id}", item.podcast?.title, Analytics.contentKindPodcast)
            homeScreenEvent("${item.podcast?.id}", Analytics.contentKindPodcast, item.podcast?.title, items.indexOf(item), items.size)
        }
    }
}

// Generic version for any HomeFeedItemUi.HighlightCarouselItem list
fun HomeAnalytics.trackHomeEvent(
    item: HomeFeedItemUi.HighlightCarouselItem,
    items: List<HomeFeedItemUi.HighlightCarouselItem>,
) {
    // Sends only the generic event, with no click event; the podcast branch takes its id and title
    // from the highlight's episode.
    when (item) {
        is HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight ->
            homeScreenEvent("${item.episode.id}", Analytics.contentKindEpisode, item.episode.title, items.indexOf(item), items.size)
        is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight ->
            homeScreenEvent("${item.episode.podcastId}", "podcast", item.episode.podcastTitle, items.indexOf(item), items.size)
    }
}

// Episode list
fun HomeAnalytics.trackHomeEvent(episode: EpisodeUIModel, items: List<EpisodeUIModel>) {
    // indexOf uses equality, so with two equal episodes the first one's position is reported, and
    // an episode absent from items reports -1.
    homeScreenEvent("${episode.id}", Analytics.contentKindEpisode, episode.title, items.indexOf(episode), items.size)
}

// Standing content
fun HomeAnalytics.trackHomeEvent(item: StandingContentItem, items: List<StandingContentItem>) {
    // Both kinds expose id and name directly; the podcast kind is sent as the literal "podcast".
    when (item) {
        is StandingContentItem.Episode ->
            homeScreenEvent("${item.id}", Analytics.contentKindEpisode, item.name, items.indexOf(item), items.size)
        is StandingContentItem.Podcast ->
            homeScreenEvent("${item.id}", "podcast", item.name, items.indexOf(item), items.size)
    }
}

/**
 * Impression counterpart of the standing-content trackHomeEvent, with the same index and size
 * rules.
 */
fun HomeAnalytics.trackImpression(
    item: StandingContentItem,
    items: List<StandingContentItem>,
) {
    when (item) {
        is StandingContentItem.Episode ->
            homeScreenImpression("${item.id}", Analytics.contentKindEpisode, item.name, items.indexOf(item), items.size)
        is StandingContentItem.Podcast ->
            homeScreenImpression("${item.id}", "podcast", item.name, items.indexOf(item), items.size)
    }
}

/**
 * Only a Podcast destination has a content id, rendered as text; any other yields null.
 */
fun HomeBannerLinkDestination.analyticsContentId(): String? =
    if (this is HomeBannerLinkDestination.Podcast) "$id" else null

/**
 * Always null, whatever the destination.
 */
fun HomeBannerLinkDestination.analyticsContentName(): Nothing? = null

/**
 * Every destination other than an episode list or podcast has no kind and yields null.
 */
fun HomeBannerLinkDestination.analyticsContentKind(): String? = when (this) {
    is HomeBannerLinkDestination.ListOfEpisodes -> "episode"
    is HomeBannerLinkDestination.Podcast -> "podcast"
    else -> null
}
