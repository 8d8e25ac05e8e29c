/*
 * Opens MainActivity on the SEARCH tab, types queries and taps categories and results through
 * Screen, then checks the texts shown and where navigation lands. Destinations from other areas
 * that are missing from the nav graph are added as bare Fragment destinations. Reaching them
 * succeeds, so only the destination id and its arguments are checked. Each UI test stores its
 * ActivityController so that tearDown ends it. Two tests skip the UI and drive
 * CategoryDetailsViewModel and SearchResultConverter straight from Koin.
 */
package com.ixmevo

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.models.EpisodeSearchItemSchema
import com.ixmevo.shared.data.models.PodcastSearchItemSchema
import com.ixmevo.shared.data.models.SearchResultConverter
import com.ixmevo.shared.data.models.SearchResultSchema
import com.ixmevo.shared.data.models.SearchResultUI
import com.ixmevo.shared.data.models.SharedSearchResultsSchema
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.ui.singleCategory.CategoryDetailsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Jobs 11 (the SEARCH tab: categories and search) and 13 (a category's podcasts), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that every hit of a query is laid out without scrolling.
@Config(application = ReturningUserHost::class, qualifiers = "w360dp-h1280dp")
class SearchTest : BackendTest() {
    /**
     * Stays null in the view model and converter tests, which build no activity; Screen.end passes
     * over a null.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        Screen.end(listOf(main))
    }

    private fun Activity.shows(text: String) = text in Screen.texts(this)

    /** MainActivity on the SEARCH tab, once the categories show. */
    private fun openSearch(): MainActivity {
        // The controller is stored before any wait, so tearDown ends it even when the assert below
        // fails.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { this.main = it }.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_search
        // Up to 30 s for the categories. A failure prints the texts that were shown.
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil(30) { main.shows("Comedy") })
        return main
    }

    /** The nav controller, with a bare stand-in for [destination] if another area's screen isn't in the graph. */
    private fun navController(activity: Activity, vararg destinations: Int): NavController {
        // Ids already in the graph are left alone. Each missing id gets a FragmentNavigator
        // destination whose class is plain Fragment.
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        destinations.filter { nav.graph.findNode(it) == null }.forEach { id ->
            val navigator = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            nav.graph.addDestination(navigator.createDestination().apply { this.id = id; setClassName(Fragment::class.java.name) })
        }
        return nav
    }

    @Test
    fun aQueryListsTheMatchingPodcastAndEpisodesAndTheirPagesOpen() {
        val main = openSearch()
        val nav = navController(main, R.id.podcastDetailsFragment, R.id.episodeDetailsDialog)

        // "island" is in one podcast's description and in two of its episodes.
        Screen.type(main, "island")
        // Waits for both the podcast and an episode, since hits may arrive in parts.
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil { main.shows("Laughing Lighthouse") && main.shows("Seagulls Have Lawyers Now") })
        val texts = Screen.texts(main)
        assertTrue(texts.toString(), "The Foghorn Incident" in texts)
        // Podcasts and episodes that do not match, and the category list, must all be gone.
        listOf("Pocket Improv", "Morning Ledger", "Tourist Season Survival Guide", "Comedy").forEach {
            assertFalse(it, it in texts)
        }

        Screen.click(main, "Laughing Lighthouse")
        assertTrue(Screen.waitUntil { nav.currentDestination?.id == R.id.podcastDetailsFragment })
        assertEquals("laughing-lighthouse", nav.currentBackStackEntry?.arguments?.getString("podcast_slug"))

        // Returns to the results, then waits for them to show again before tapping the episode.
        nav.popBackStack()
        assertTrue(Screen.waitUntil { main.shows("The Foghorn Incident") })
        Screen.click(main, "The Foghorn Incident")
        assertTrue(Screen.waitUntil { nav.currentDestination?.id == R.id.episodeDetailsDialog })
        assertEquals(101L, nav.currentBackStackEntry?.arguments?.getLong("episode_id"))
    }

    @Test
    fun aCategoryShowsItsPodcastsAndOpensTheirPages() {
        val main = openSearch()
        val nav = navController(main, R.id.podcastDetailsFragment)

        Screen.click(main, "Comedy")
        assertTrue(Screen.waitUntil { main.shows("Pocket Improv") })
        // Checked after the podcasts show, since the category tap navigates before its list loads.
        assertEquals(R.id.categoryDetailsFragment, nav.currentDestination?.id)
        val texts = Screen.texts(main)
        assertTrue(texts.toString(), "Laughing Lighthouse" in texts)
        assertFalse(texts.toString(), "Morning Ledger" in texts)

        // A podcast's row (not its text) takes the tap.
        var row: View = Screen.findAll(main, TextView::class.java).first { it.text == "Pocket Improv" }
        // Climbs from the text to its first clickable ancestor, the row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        assertTrue(Screen.waitUntil { nav.currentDestination?.id == R.id.podcastDetailsFragment })
        assertEquals(2L, nav.currentBackStackEntry?.arguments?.getLong("podcast_id"))
    }

    @Test
    fun aCategorysNextPageKeepsTheShownPodcastsAndAnEmptyPageEndsThePaging() {
        val viewModel = GlobalContext.get().get<CategoryDetailsViewModel>()
        val titles = { viewModel.podcasts.value.orEmpty().map { it.categoryPodcastModel.podcast.podcastTitle } }

        // Category 1, "Comedy": the first page holds both comedy podcasts and leaves done false.
        viewModel.loadFirstPage(1, "Comedy")
        assertTrue(Screen.waitUntil { viewModel.state.value == ResourceStates.CONTENT })
        assertEquals(listOf("Laughing Lighthouse", "Pocket Improv"), titles())
        assertFalse(viewModel.done)

        // The next page adds nothing. The shown list stays the same and done becomes true, so
        // paging stops.
        viewModel.loadNextPage(1, "Comedy")
        assertTrue(Screen.waitUntil { viewModel.isLoading.value == false })
        assertEquals(listOf("Laughing Lighthouse", "Pocket Improv"), titles())
        assertTrue(viewModel.done)
    }

    @Test
    fun noHitsABlankQueryAndAFailingBackendEachHaveTheirState() {
        val main = openSearch()

        Screen.type(main, "zeppelin")
        assertTrue(Screen.waitUntil { main.shows(main.getString(R.string.no_search_hits)) })

        // A blank query searches nothing and goes back to the categories.
        Screen.type(main, "  ")
        assertTrue(Screen.waitUntil { main.shows("Comedy") })

        // The backend is stopped so the search fails. finally restarts it even when the assert
        // fails, so later tests still have a backend.
        TestBackend.stop()
        try {
            Screen.type(main, "island")
            assertTrue(Screen.waitUntil { main.shows(main.getString(R.string.error_title)) })
        } finally {
            TestBackend.start()
        }
    }

    @Test
    fun theConverterKeepsTheOrderAndDropsKindsItCannotShow() {
        val converter = GlobalContext.get().get<SearchResultConverter>()
        val podcast = PodcastSearchItemSchema("1", "Laughing Lighthouse", "", "", "Nora Quist", false, "laughing-lighthouse")
        val episode = EpisodeSearchItemSchema(
            101, 1, "Laughing Lighthouse", "Nora Quist", "The Foghorn Incident", "", false, "00:38:12",
            "2025-05-02T12:00:00Z", "", false, authorFullName = null,
        )
        // Of four results, only the episode and the last podcast can be shown. The "Playlist" kind
        // and the podcast with no data are dropped, giving [101, "1"] in the input order.
        val results = converter.convert(
            SharedSearchResultsSchema(
                listOf(
                    SearchResultSchema("Episode", episode, null, null),
                    SearchResultSchema("Playlist", null, podcast, null),
                    SearchResultSchema("Podcast", null, null, null),
                    SearchResultSchema("Podcast", null, podcast, null),
                ),
            ),
        )

        // Each kept result must be either a SearchEpisode or a Podcast; any other kind makes the
        // cast throw.
        assertEquals(listOf(101L, "1"), results.map { (it as? SearchResultUI.SearchEpisode)?.id ?: (it as SearchResultUI.Podcast).id })
        val hit = results[0] as SearchResultUI.SearchEpisode
        // The release timestamp is cut to its day, "00:38:12" becomes "38m" here, and the null
        // author becomes an empty string.
        assertEquals(listOf("2025-05-02", "38m", ""), listOf(hit.releasedDate, hit.length, hit.podcastAuthor))
    }
}
