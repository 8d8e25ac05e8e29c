package com.ixmevo

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.stubs.backend.BackendServer
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.net.URI

/**
 * The HOME tab of a signed-in user against the stand-in backend's home screen (built from its data file). The
 * screen is tall enough for the whole feed to be laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w360dp-h3000dp")
class HomeFeedTest : BackendTest() {
    private var opened: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        Screen.end(listOf(opened))
    }

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { opened = it }.setup().get()

    /** Runs the main thread until the screen shows [text]. */
    private fun waitFor(activity: Activity, text: String, seconds: Long = 30) {
        assertTrue("no '$text' in ${Screen.texts(activity)}", Screen.waitUntil(seconds) { text in Screen.texts(activity) })
    }

    private fun openHome(): MainActivity = open().also { waitFor(it, "Cold Case Compass") }

    @Test
    fun homeTabShowsTheBackendsSectionsWithTheirTitlesEpisodesAndPodcasts() {
        val main = openHome()
        // The premium promo shows once the user's subscription state is known, which may come after the feed.
        waitFor(main, main.getString(R.string.premium_promo_banner_title))
        val texts = Screen.texts(main)
        // In the data file's order: hero cards, episode carousel, podcast carousel, highlight carousel (a podcast
        // highlight shows its description), premium promo (this user has no subscription), podcast promo carousel,
        // podcast carousel, list of episodes. The message card "continue" is left out by the backend (nothing started).
        val expected = listOf(
            "Cold Case Compass", "NEW EPISODES", "Tuesday: Rail Strike Ends", "COMEDY", "Pocket Improv",
            "Strange true stories dug out of old newspaper cellars.", "Get Premium", "PREMIUM PODCASTS",
            "NEWS & SOCIETY", "Morning Ledger", "TRUE CRIME THIS MONTH", "The Silent Juror",
        )
        val rest = texts.iterator()
        expected.forEach { text -> assertTrue("'$text' in order in $texts", rest.asSequence().any { it == text }) }
    }

    @Test
    fun followingAPodcastFromItsHeroCardChangesItOnTheBackendAndOnScreen() {
        val main = openHome()
        val follow = Screen.described(main, main.getString(R.string.bookmark_button_text))
        follow.first().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(main, main.getString(R.string.podcast_followed))

        val followed = runBlocking {
            GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()
                .getUserPodcasts(0, 50, PodcastOrderBy.NameAsc).body()!!.map { it.title }
        }
        assertEquals(listOf("Cold Case Compass"), followed)
        assertEquals(1, Screen.described(main, main.getString(R.string.un_bookmark_button_text)).size)
        assertEquals(follow.size - 1, Screen.described(main, main.getString(R.string.bookmark_button_text)).size)
    }

    @Test
    fun tappingAnEpisodeOrAPodcastAsksForItsPage() {
        val main = openHome()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        // Plain pages stand for the podcast and episode pages (their own issue): this test sees what home asks for.
        val fragments = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        listOf(R.id.podcastDetailsFragment, R.id.episodeDetailsDialog).forEach { id ->
            nav.graph.addDestination(FragmentNavigator.Destination(fragments).also {
                it.id = id
                it.setClassName(Fragment::class.java.name)
            })
        }

        Screen.click(main, "Monday: Budget Day Explained")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.episodeDetailsDialog, nav.currentDestination?.id)
        assertEquals(302L, nav.currentBackStackEntry?.arguments?.getLong("episode_id"))

        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        Screen.click(main, "Pocket Improv")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.podcastDetailsFragment, nav.currentDestination?.id)
        assertEquals(2L, nav.currentBackStackEntry?.arguments?.getLong("podcast_id"))
    }

    @Test
    fun aBackendErrorShowsTheErrorStateAndTryAgainLoadsTheHomeScreen() {
        val port = URI(System.getProperty("ixmevo.serviceUrl")).port
        TestBackend.stop()
        var server: BackendServer? = null
        try {
            val main = open()
            waitFor(main, main.getString(R.string.error_title))
            assertTrue(main.getString(R.string.error_subtitle) in Screen.texts(main))

            server = BackendServer.start(port)
            Screen.click(main, main.getString(R.string.try_again))
            waitFor(main, "Cold Case Compass")
        } finally {
            server?.stop()
            TestBackend.start()
        }
    }
}
