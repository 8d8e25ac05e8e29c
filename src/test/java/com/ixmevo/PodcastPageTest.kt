/*
 * Opens the podcast details page inside a running MainActivity and checks what it shows and what
 * reaches the backend. openPodcast navigates with the Koin Navigator and waits until the nav
 * host's primary fragment is a PodcastDetailsFragment with a view. The helpers then read that
 * fragment's PodcastDetailsViewModel from its view model store, along with the podcast and
 * episodes pair it publishes. Menu actions are fired on the page's toolbar by item id. Backend
 * state is read or set up directly through the authorized service from the companion.
 */
package com.ixmevo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import com.ixmevo.shared.data.repositories.CacheManager
import androidx.navigation.fragment.NavHostFragment
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.navigation.Navigator
import androidx.lifecycle.ViewModelStoreOwner
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.ui.podcast.PodcastDetailsFragment
import com.ixmevo.ui.podcast.PodcastDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The podcast page, opened as the app opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w411dp-h1600dp")
class PodcastPageTest : BackendTest() {
    companion object {
        /** The visible texts under [view]. */
        fun texts(view: View?, out: MutableList<String> = mutableListOf()): List<String> {
            // Hidden views and everything under them are skipped, and so are blank texts; the list
            // is filled in depth-first order.
            if (view == null || view.visibility != View.VISIBLE) return out
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
            return out
        }

        /** The view model of type [T] that the app's Koin put in this owner's store. */
        inline fun <reified T : androidx.lifecycle.ViewModel> ViewModelStoreOwner.viewModel(): T =
            viewModelStore.run { keys().map { get(it) } }.filterIsInstance<T>().single()

        /**
         * Episode titles of podcast 1 in the order the page must show them.
         */
        val LIGHTHOUSE_EPISODES = listOf(
            "The Foghorn Incident", "Seagulls Have Lawyers Now", "Tourist Season Survival Guide", "The Great Herring Bake-Off"
        )

        /**
         * The app's own authorized Retrofit service, used to set up and check backend state
         * outside the UI.
         */
        fun service() = GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun mainActivity(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the podcast page with [args] through the app's navigator, as home, library and deep links do. */
    private fun openPodcast(activity: MainActivity, args: Bundle): PodcastDetailsFragment {
        GlobalContext.get().get<Navigator>()
            .navigateTo(IxmevoDestinations.podcastDetails, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT, args)
        // page is assigned inside the condition, so the fragment that met it is returned. If the
        // wait times out, page!! or a later check fails.
        var page: PodcastDetailsFragment? = null
        Screen.waitUntil { page = currentFragment(activity) as? PodcastDetailsFragment; page?.view != null }
        return page!!
    }

    /**
     * The nav host's primary navigation fragment is the page currently shown.
     */
    private fun currentFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun viewModel(page: PodcastDetailsFragment): PodcastDetailsViewModel = page.viewModel()

    /**
     * orEmpty gives an empty list until the data arrives, so comparisons in waits fail quietly
     * instead of throwing.
     */
    private fun episodeIds(page: PodcastDetailsFragment) =
        viewModel(page).podcastAndEpisodes.value?.second?.data.orEmpty().map { it.episodeUIModel.id }

    @Test
    fun podcastOpenedFromHomeShowsItsTitleDescriptionAndEpisodes() {
        val activity = mainActivity()
        // What a tap on a podcast of the home feed runs.
        activity.viewModel<HomeViewModel>().navigateToPodcastDetails(1L)
        // Waits for the last title to appear, then checks the whole screen at once.
        assertTrue(Screen.waitUntil { "The Great Herring Bake-Off" in Screen.texts(activity) })
        val shown = Screen.texts(activity)
        assertTrue(shown.containsAll(listOf("Laughing Lighthouse", "Two old friends swap absurd stories from a windy island every week.")))
        // Filtering the screen's texts down to the known titles checks their order as well as
        // their presence.
        assertEquals(LIGHTHOUSE_EPISODES, shown.filter { it in LIGHTHOUSE_EPISODES })
    }

    private fun toolbar(page: PodcastDetailsFragment) = page.requireView().findViewById<Toolbar>(R.id.podcast_toolbar)!!

    private fun titles(page: PodcastDetailsFragment) =
        viewModel(page).podcastAndEpisodes.value?.second?.data.orEmpty().map { it.episodeUIModel.title }

    @Test
    fun chosenEpisodeOrderIsShownAndKeptForThePodcast() {
        val activity = mainActivity()
        // The page's first order puts 301 at the top.
        val newestFirst = listOf(301L, 302L, 303L, 304L, 305L, 306L)
        val page = openPodcast(activity, bundleOf("podcast_id" to 3L))
        assertTrue(Screen.waitUntil { episodeIds(page) == newestFirst })

        // Fires the order entry of the toolbar menu, which must reverse the list.
        toolbar(page).menu.performIdentifierAction(R.id.podcast_menu_order, 0)
        assertTrue(Screen.waitUntil { episodeIds(page) == newestFirst.reversed() })
        // Besides the model's order, the first episode title on screen must change as well.
        assertTrue(Screen.waitUntil { Screen.texts(activity).first { it in titles(page) } == "Tuesday: Election Polls Tighten" })

        // Opened again, the page asks for the saved order.
        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        // A new fragment, loaded with no menu action, must start in the reversed order.
        val again = openPodcast(activity, bundleOf("podcast_id" to 3L))
        assertTrue(Screen.waitUntil { episodeIds(again) == newestFirst.reversed() })
    }

    @Test
    fun hidingPlayedEpisodesLeavesTheUnplayedInOrder() {
        // Episode 402 is marked played on the backend before the activity exists, so the page
        // loads it as played.
        runBlocking { service().markAsPlayed(402L) }
        val activity = mainActivity()
        val page = openPodcast(activity, bundleOf("podcast_id" to 4L))
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(401L, 402L, 403L) })

        toolbar(page).menu.performIdentifierAction(R.id.podcast_menu_hide_played, 0)
        // Only the played episode disappears, and the other two keep their relative order.
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(401L, 403L) })
        assertTrue(Screen.waitUntil { "Ferries or Bike Lanes?" !in Screen.texts(activity) })

        toolbar(page).menu.performIdentifierAction(R.id.podcast_menu_hide_played, 0)
        // The same entry toggles back, bringing 402 back into its place.
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(401L, 402L, 403L) })
    }

    @Test
    @Config(qualifiers = "w411dp-h500dp")
    fun scrollingToTheEndLoadsTheNextPageAfterTheLoadedOnes() {
        val activity = mainActivity()
        val page = openPodcast(activity, bundleOf("podcast_id" to 3L))
        val viewModel = viewModel(page)
        assertTrue(Screen.waitUntil { episodeIds(page).size == 6 })
        // Pages of two, loaded again from the first (the cached first page holds six).
        viewModel.pageSize = 2
        // Without this, loadData would be served the cached six-episode page instead of pages of
        // two from the backend.
        GlobalContext.get().get<CacheManager>().clear()
        viewModel.loadData(3L, null)
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(301L, 302L) })

        val list = page.requireView().findViewById<RecyclerView>(R.id.podcast_details_recycler_view)!!
        // On the shorter 500dp screen, 5000 px reaches the list's end and triggers loading the
        // next page.
        list.scrollBy(0, 5000)
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(301L, 302L, 303L, 304L) })
        // Indexes continue across pages (0 to 3) rather than restarting at 0 on the second page.
        assertEquals(listOf(0, 1, 2, 3), viewModel.podcastAndEpisodes.value!!.second.data!!.map { it.index })
        list.scrollBy(0, 5000)
        assertTrue(Screen.waitUntil { episodeIds(page) == listOf(301L, 302L, 303L, 304L, 305L, 306L) })
    }

    @Test
    fun unknownSlugShowsTheErrorState() {
        val activity = mainActivity()
        // Opened by slug instead of id; the backend knows no podcast with this slug.
        val page = openPodcast(activity, bundleOf("podcast_slug" to "no-such-podcast"))
        assertTrue(Screen.waitUntil { activity.getString(R.string.error_title) in Screen.texts(activity) })
        // On error, no podcast and episodes pair is published.
        assertEquals(null, viewModel(page).podcastAndEpisodes.value)
    }

    @Test
    fun markingThePodcastPlayedChangesEveryEpisode() {
        val activity = mainActivity()
        val page = openPodcast(activity, bundleOf("podcast_id" to 6L))
        assertTrue(Screen.waitUntil { episodeIds(page).size == 4 })
        // Reads from the backend itself, so each check proves the action reached the server, not
        // just the view model.
        fun completed() = runBlocking { service().getPodcastEpisodes(6L, 0, 50, 0).map { it.hasCompleted } }
        fun shownCompleted() = viewModel(page).podcastAndEpisodes.value!!.second.data!!.map { it.episodeUIModel.hasCompleted }

        toolbar(page).menu.performIdentifierAction(R.id.podcast_menu_mark_played, 0)
        // The screen's models must change first; the backend is then checked once, without
        // waiting.
        assertTrue(Screen.waitUntil { shownCompleted() == listOf(true, true, true, true) })
        assertEquals(listOf(true, true, true, true), completed())

        toolbar(page).menu.performIdentifierAction(R.id.podcast_menu_mark_unplayed, 0)
        assertTrue(Screen.waitUntil { shownCompleted() == listOf(false, false, false, false) })
        assertEquals(listOf(false, false, false, false), completed())
    }

    @Test
    fun followingAndUnfollowingReachTheBackend() {
        val activity = mainActivity()
        openPodcast(activity, bundleOf("podcast_id" to 2L))
        assertTrue(Screen.waitUntil { "Follow" in Screen.texts(activity) })

        Screen.click(activity, "Follow")
        assertTrue(Screen.waitUntil { "Unfollow" in Screen.texts(activity) })
        // Following must set the bookmark on the backend.
        assertTrue(runBlocking { service().getPodcast(2L).hasBookmark })

        // Unfollowing asks first.
        Screen.click(activity, "Unfollow")
        // Unfollowing shows a confirmation AlertDialog, and its positive button confirms.
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.waitUntil { "Follow" in Screen.texts(activity) })
        // After confirming, the backend's bookmark must be cleared.
        assertFalse(runBlocking { service().getPodcast(2L).hasBookmark })
    }
}
