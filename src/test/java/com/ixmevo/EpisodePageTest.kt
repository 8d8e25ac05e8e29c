/*
 * Opens the episode page bottom sheet in MainActivity through Koin's Navigator, either by tapping
 * an episode on the podcast page or by navigating straight to the episode destination. Each test
 * then checks the page's texts and, through the authorized API, that Save and Mark as played reach
 * the backend. An unknown episode id must show the error state. episodePage polls the nav host's
 * child fragments until an EpisodeDetailsDialog's view shows a given text, then returns that view.
 */
package com.ixmevo

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.ixmevo.PodcastPageTest.Companion.service
import com.ixmevo.PodcastPageTest.Companion.texts
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.ui.episode.EpisodeDetailsDialog
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The episode page, a bottom sheet opened from an episode of the podcast page, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w411dp-h1600dp")
class EpisodePageTest : BackendTest() {
    private fun mainActivity() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The argument keys a test passes ("podcast_id", "episode_id") are the ones the destination
     * reads its id from.
     */
    private fun navigate(destination: com.ixmevo.shared.navigation.NavigationDestination, args: Bundle) =
        GlobalContext.get().get<Navigator>().navigateTo(destination, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT, args)

    /** The episode page once it shows [text]. */
    private fun episodePage(activity: MainActivity, text: String): View {
        var page: View? = null
        assertTrue(Screen.waitUntil {
            // The dialog is looked up again on each poll, since it may not yet be added or laid
            // out. firstOrNull leaves page null until it is.
            page = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.fragments.filterIsInstance<EpisodeDetailsDialog>().firstOrNull()?.view
            text in texts(page)
        })
        // Reached only when the poll succeeded; otherwise the assertion above fails first.
        return page!!
    }

    @Test
    fun episodeOpenedFromThePodcastPageShowsItsDetailsAndIsSaved() {
        val activity = mainActivity()
        navigate(IxmevoDestinations.podcastDetails, bundleOf("podcast_id" to 1L))
        assertTrue(Screen.waitUntil { "Seagulls Have Lawyers Now" in Screen.texts(activity) })
        Screen.click(activity, "Seagulls Have Lawyers Now")

        val page = episodePage(activity, "Seagulls Have Lawyers Now")
        // containsAll ignores order and any further texts on the page.
        assertTrue(texts(page).containsAll(listOf(
            "Laughing Lighthouse",
            "A dispute about a stolen sandwich escalates into a full island council meeting.",
            activity.getString(R.string.save),
        )))

        page.findViewById<View>(R.id.save_wrapper)!!.performClick()
        assertTrue(Screen.waitUntil { activity.getString(R.string.saved) in texts(page) })
        // The backend's first 50 saved items must come to include the clicked episode, expected
        // under id 102.
        assertTrue(Screen.waitUntil {
            102L in runBlocking { service().getSavedList(0, 50, SortModeSavedList.LATEST_ADDED).map { it.id } }
        })
    }

    @Test
    fun markingTheEpisodePlayedReachesTheBackend() {
        val activity = mainActivity()
        // As a notification or deep link opens it.
        navigate(IxmevoDestinations.episodeDetails, bundleOf("episode_id" to 503L))
        val page = episodePage(activity, "The Lake House, Part 3")

        page.findViewById<View>(R.id.more_wrapper)!!.performClick()
        // Calls the menu item's action as a tap would, on the popup menu that More just opened.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.episode_mark_as_played, 0)
        // The backend is polled until the episode reports itself completed.
        assertTrue(Screen.waitUntil { runBlocking { service().getEpisode(503L).hasCompleted } })
    }

    @Test
    fun unknownEpisodeShowsTheErrorState() {
        val activity = mainActivity()
        navigate(IxmevoDestinations.episodeDetails, bundleOf("episode_id" to 999L))
        // The only check is episodePage's assertion that the error title shows.
        episodePage(activity, activity.getString(R.string.error_title))
    }
}
