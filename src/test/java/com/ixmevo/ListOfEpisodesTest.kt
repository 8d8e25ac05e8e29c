/*
 * Checks that the list-of-episodes screen shows episodes in the order of the ids set on
 * HomeViewModel.currentEpisodeList, by setting that list and navigating to the screen directly.
 */
package com.ixmevo

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ixmevo.PodcastPageTest.Companion.viewModel
import com.ixmevo.ui.main.MainActivity
import com.ixmevo.ui.main.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The list of episodes that a home banner or message card opens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w411dp-h1600dp")
class ListOfEpisodesTest : BackendTest() {
    @Test
    fun listShowsTheEpisodesAskedForInTheirOrder() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What a home banner with a list of episodes does.
        activity.viewModel<HomeViewModel>().currentEpisodeList = listOf(303L, 101L, 503L)
        val navController = activity.findNavController(R.id.nav_host_fragment)
        // The arguments are empty, so the episodes come only from the view model's list.
        navController.navigate(R.id.listOfEpisodesFragment, bundleOf())

        val asked = listOf("Friday: Spring Floods in the North", "The Foghorn Incident", "The Lake House, Part 3")
        assertTrue(Screen.waitUntil { Screen.texts(activity).containsAll(asked) })
        // containsAll checks only presence. Filtering the screen's texts down to the asked titles
        // and comparing that list with asked also checks their order.
        assertEquals(asked, Screen.texts(activity).filter { it in asked })
    }
}
