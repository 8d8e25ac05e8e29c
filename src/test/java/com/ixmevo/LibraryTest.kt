/*
 * Tests the library tab of MainActivity under Robolectric against a running test backend. Each
 * test first changes that backend through the authorized service: it follows podcast 2 or saves
 * episodes. It then opens the library tab and polls the screen with Screen.waitUntil until the
 * expected text or content description appears. descriptions() walks the Compose semantics trees
 * because podcast cards carry only content descriptions. After each tab switch or back press the
 * main looper is idled, so navigation settles before the next click.
 */
package com.ixmevo

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.ui.library.LibraryFragment
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The library tab: my podcasts, its episode lists, saving episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class)
class LibraryTest : BackendTest() {
    /**
     * Resolved from the global Koin context on every call. Calls made through it change the same
     * backend state the app reads once it is opened.
     */
    private fun service() = GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()

    /**
     * setup() takes the activity through create, start and resume. Setting selectedItemId switches
     * the tab. Idling one second of looper time lets the tab's fragment and its first load run
     * before the activity is returned.
     */
    private fun openLibrary(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main
    }

    /** The content descriptions on screen (podcast cards show only art, described by their titles). */
    private fun descriptions(activity: Activity): List<String> {
        // Each ContentDescription value is a list of strings, and += adds all of its entries.
        val out = mutableListOf<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach(::visit)
        }
        // Only views that are Compose roots have semantics. Laying them out first makes the tree
        // reflect the latest composition. The unmerged tree keeps descriptions of merged children
        // as separate nodes.
        Screen.findAll(activity, View::class.java).filterIsInstance<RootForTest>()
            .forEach { it.measureAndLayoutForTest(); visit(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun aFollowedPodcastIsListedInTheLibrary() {
        // The !! fails the test if the bookmark response has no body.
        val title = runBlocking { service().bookmarkPodcast(2L).body()!!.title }
        val main = openLibrary()
        // The first argument is the failure message, which lists every description seen.
        assertTrue(descriptions(main).toString(), Screen.waitUntil { descriptions(main).any { it.trim() == title } })
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun aFailedRefreshKeepsTheFollowedPodcastsAndOffersAReload() {
        val title = runBlocking { service().bookmarkPodcast(2L).body()!!.title }
        val main = openLibrary()
        // The podcast must be on screen before the backend goes away, so there is a loaded list
        // that the failed refresh has to keep.
        assertTrue(Screen.waitUntil { descriptions(main).any { it.trim() == title } })

        // The finally block restarts the backend even when an assertion throws, so later tests
        // find it running.
        TestBackend.stop()
        try {
            // LibraryFragment sits in the child manager of a top-level fragment, hence the
            // flatMap. single() fails if there is none or more than one.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<LibraryFragment>().single().libraryViewModel.refreshMyPodcasts()
            assertTrue(Screen.waitUntil { main.getString(R.string.cant_load_page) in Screen.texts(main) })
            assertTrue(descriptions(main).any { it.trim() == title })
        } finally {
            TestBackend.start()
        }
    }

    @Test
    fun eachEpisodeListShowsTheBackendsEpisodes() {
        val service = service()
        // Destructures into latest, the title of the first episode the call returns, and saved,
        // the title at the head of the saved list sorted by latest added, which after saveListAdd
        // is that last episode.
        val (latest, saved) = runBlocking {
            service.bookmarkPodcast(2L)
            val episodes = service.getPodcastEpisodes(2L, 0, 10, 0)
            service.saveListAdd(episodes.last().id)
            episodes.first().title to service.getSavedList(0, 50, SortModeSavedList.LATEST_ADDED).first().title
        }
        val main = openLibrary()
        // mapOf keeps insertion order, so My episodes is checked before Saved.
        mapOf(R.string.my_episodes to latest, R.string.saved to saved).forEach { (list, title) ->
            Screen.click(main, main.getString(list))
            assertTrue(Screen.texts(main).toString(), Screen.waitUntil { title in Screen.texts(main) })
            // Going back and idling returns to the library screen before the next list's label is
            // clicked.
            main.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    @Test
    fun savingAnEpisodeListsItUnderSavedAndOnTheBackend() {
        val service = service()
        val latest = runBlocking {
            service.bookmarkPodcast(2L)
            service.getPodcastEpisodes(2L, 0, 10, 0).first()
        }
        val main = openLibrary()
        Screen.click(main, main.getString(R.string.my_episodes))
        assertTrue(Screen.waitUntil { latest.title in Screen.texts(main) })
        // The first element described by the save label is taken. Its semantics OnClick action is
        // invoked directly instead of simulating a touch.
        val save = Screen.described(main, main.getString(R.string.save)).first()
        save.config[SemanticsActions.OnClick].action!!.invoke()
        // The save reaches the backend asynchronously, so the saved list is polled until it
        // contains the episode's id.
        assertTrue(Screen.waitUntil {
            runBlocking { service.getSavedList(0, 50, SortModeSavedList.LATEST_ADDED) }.map { it.id }.contains(latest.id)
        })

        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screen.click(main, main.getString(R.string.saved))
        assertTrue(Screen.waitUntil { latest.title in Screen.texts(main) })
    }

    @Test
    fun removingASavedEpisodeCanBeUndone() {
        val service = service()
        val episode = runBlocking {
            // The episode is saved before the app starts, from podcast 3, which this test does not
            // follow.
            service.getPodcastEpisodes(3L, 0, 10, 0).first().also { service.saveListAdd(it.id) }
        }
        val main = openLibrary()
        Screen.click(main, main.getString(R.string.saved))
        assertTrue(Screen.waitUntil { episode.title in Screen.texts(main) })
        // On the Saved list this button removes the episode, so its title leaves the screen.
        Screen.described(main, main.getString(R.string.save)).first().config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(Screen.waitUntil { episode.title !in Screen.texts(main) })

        Screen.click(main, main.getString(R.string.undo))
        assertTrue(Screen.waitUntil { episode.title in Screen.texts(main) })
        // After undo, the backend's saved list must again hold the episode, not just the screen.
        assertTrue(episode.id in runBlocking { service.getSavedList(0, 50, SortModeSavedList.LATEST_ADDED) }.map { it.id })
    }
}
