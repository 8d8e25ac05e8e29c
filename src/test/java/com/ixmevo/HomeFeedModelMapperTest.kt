/*
 * Checks how HomeFeedModelMapper turns home feed JSON, parsed with plain Gson into HomeFeed, into
 * the section models the home tab draws. Each test builds the JSON from content strings, takes the
 * mapper from the Koin started by HostApplication, and asserts the classes and fields of the
 * sections it returns. It covers which section class each type string yields, how ids and the
 * episode or podcast kind come from destinations, how premium and playable flags are kept, and how
 * missing or empty content maps.
 */
package com.ixmevo

import com.google.gson.Gson
import com.ixmevo.shared.data.models.HomeBannerLinkDestination
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedModelMapper
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules by which the home screen's JSON (as Retrofit's Gson reads it) becomes the sections the HOME tab draws. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class HomeFeedModelMapperTest {

    @get:Rule
    val stopsKoin = StopsKoin()

    /**
     * One episode's JSON, reused for the highlight sections.
     */
    private val episode = """{"id":7,"podcastId":3,"title":"E","dateAdded":"2025-05-02T06:00:00Z","length":"00:38:12"}"""

    /**
     * Wraps each content in a section titled "s" and joins them into the sections array. For
     * example, map("""{"type":"x"}""") parses {"sections":[{"title":"s","content":{"type":"x"}}]}.
     * The !! fails the test if the mapper returns no sections.
     */
    private fun map(vararg contents: String) = GlobalContext.get().get<HomeFeedModelMapper>().map(
        Gson().fromJson("""{"sections":[${contents.joinToString(",") { """{"title":"s","content":$it}""" }}]}""", HomeFeed::class.java)
    ).sections!!

    /**
     * The title repeats the destination, and the flags default to not premium and playable.
     */
    private fun item(destination: String, premium: Boolean = false, playable: Boolean = true) =
        """{"destination":"$destination","title":"$destination","dateAdded":"2025-05-02T06:00:00Z","length":"00:10:00",
            "isPremium":$premium,"isPlayable":$playable}"""

    @Test
    fun eachSectionTypeTheCodeKnowsGetsItsSectionAndAnyOtherTypeIsUnknown() {
        // Sixteen contents in, and the mapper must return one section for each, in the same order.
        val sections = map(
            """{"type":"premiumPromo"}""",
            """{"type":"listOfHeroCards","heroCards":[{"destination":"podcast:5"},{"destination":"episode:301"}]}""",
            """{"type":"bannerLink","title":"B","destination":"page:feed"}""",
            """{"type":"messageCard","destination":"page:podcast","podcast":{"id":3}}""",
            """{"type":"bannerWithEpisodeList","episodes":[${item("episode:302")}]}""",
            """{"type":"listOfEpisodes","episodes":[${item("episode:302")}]}""",
            """{"type":"podcastPromoCarousel","promotedPodcasts":[${item("podcast:2")}]}""",
            """{"type":"podcastCarousel","podcasts":[${item("podcast:2")}]}""",
            """{"type":"podcastNuggets","episodeLists":[{"title":"N"}]}""",
            """{"type":"episodePromoCarousel","promotedEpisodes":[${item("episode:302")}]}""",
            """{"type":"episodeCarousel","episodes":[${item("episode:302")}]}""",
            """{"type":"highlightCarousel","items":[{"type":"episodeHighlight","episode":$episode},{"type":"podcastHighlight","podcast":{"id":3}}]}""",
            """{"type":"episodeHighlight","episode":$episode}""",
            """{"type":"podcastHighlight","podcast":{"id":3},"latestEpisode":$episode}""",
            """{"type":"aTypeFromANewerBackend","title":"X"}""",
            """{"title":"no type"}""",
        )
        // A type string the mapper does not know, and a content with no type at all, both map to
        // Unknown rather than being dropped.
        assertEquals(
            listOf(
                HomeFeedSectionUi.PremiumPromoBanner::class, HomeFeedSectionUi.ListOfHeroCards::class,
                HomeFeedSectionUi.BannerLink::class, HomeFeedSectionUi.MessageCard::class,
                HomeFeedSectionUi.BannerWithEpisodeList::class, HomeFeedSectionUi.ListOfEpisodes::class,
                HomeFeedSectionUi.PodcastPromoCarousel::class, HomeFeedSectionUi.PodcastCarousel::class,
                HomeFeedSectionUi.PodcastNuggets::class, HomeFeedSectionUi.EpisodePromoCarousel::class,
                HomeFeedSectionUi.EpisodeCarousel::class, HomeFeedSectionUi.HighlightCarousel::class,
                HomeFeedSectionUi.EpisodeHighlight::class, HomeFeedSectionUi.PodcastHighlight::class,
                HomeFeedSectionUi.Unknown::class, HomeFeedSectionUi.Unknown::class,
            ),
            sections.map { it::class },
        )
        // Ids come from the destinations, which also tell an episode from a podcast.
        val heroes = (sections[1] as HomeFeedSectionUi.ListOfHeroCards).heroCards!!
        // "podcast:5" gives id 5 and a podcast, and "episode:301" gives id 301 and an episode.
        assertEquals(listOf(5L to false, 301L to true), heroes.map { it.id to it.isEpisode })
        assertEquals(2L, (sections[7] as HomeFeedSectionUi.PodcastCarousel).podcasts!!.single().id)
        assertEquals(302L, (sections[10] as HomeFeedSectionUi.EpisodeCarousel).episodes!!.single().id)
        // A message card whose destination is "page:podcast" takes its payload from the podcast
        // object's id, here 3.
        assertEquals(HomeBannerLinkDestination.Podcast(3), (sections[3] as HomeFeedSectionUi.MessageCard).destinationPayload)
        assertEquals(
            listOf(HomeFeedItemUi.HighlightCarouselItem.EpisodeHighlight::class, HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight::class),
            (sections[11] as HomeFeedSectionUi.HighlightCarousel).items.map { it::class },
        )
        // A podcast highlight's item carries the id of its podcast object.
        assertEquals(3L, (sections[13] as HomeFeedSectionUi.PodcastHighlight).item.podcastId)
    }

    @Test
    fun premiumItemsKeepTheirPremiumAndPlayableFlags() {
        val sections = map(
            """{"type":"podcastPromoCarousel","promotedPodcasts":[${item("podcast:5", premium = true)},${item("podcast:1")}]}""",
            """{"type":"episodeCarousel","episodes":[${item("episode:501", premium = true, playable = false)}]}""",
            """{"type":"listOfHeroCards","heroCards":[{"destination":"episode:501","isPlayable":false}]}""",
        )
        // Each promoted podcast keeps its own isPremium, in the order the JSON lists them.
        assertEquals(listOf(true, false), (sections[0] as HomeFeedSectionUi.PodcastPromoCarousel).promotedPodcasts!!.map { it.isPremium })
        val locked = (sections[1] as HomeFeedSectionUi.EpisodeCarousel).episodes!!.single()
        assertEquals(true to false, locked.isPremium to locked.isPlayable)
        // A hero card keeps isPlayable false even though its JSON sets no premium flag.
        assertEquals(false, (sections[2] as HomeFeedSectionUi.ListOfHeroCards).heroCards!!.single().isPlayable)
    }

    @Test
    fun emptySectionsKeepTheirPlaceWithEmptyOrNoItems() {
        val sections = map(
            """{"type":"podcastCarousel","title":"P"}""",
            """{"type":"episodeCarousel","title":"E","episodes":[]}""",
            """{"type":"listOfEpisodes","title":"L"}""",
            """{"type":"highlightCarousel"}""",
            """{"type":"messageCard","destination":"page:podcast"}""",
        )
        // A carousel with no podcasts field gets an empty list, not null.
        assertEquals(emptyList<Any>(), (sections[0] as HomeFeedSectionUi.PodcastCarousel).podcasts)
        assertEquals(emptyList<Any>(), (sections[1] as HomeFeedSectionUi.EpisodeCarousel).episodes)
        // Unlike the carousels, a list of episodes with no episodes field keeps null.
        assertNull((sections[2] as HomeFeedSectionUi.ListOfEpisodes).episodes)
        assertEquals(emptyList<Any>(), (sections[3] as HomeFeedSectionUi.HighlightCarousel).items)
        val card = sections[4] as HomeFeedSectionUi.MessageCard
        // A message card with no texts gets an empty string for each of the three fields, and no
        // podcast leaves its payload null.
        assertEquals(listOf("", "", ""), listOf(card.headline, card.description, card.imageUrl))
        assertNull(card.destinationPayload)
    }
}
