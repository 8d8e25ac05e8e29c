/*
 * Drives the real MainActivity against the test backend to check downloading, playing, sorting,
 * filtering and deleting episodes in the library lists. Each test follows podcast 2 through the
 * authorized API and opens a library list from the bottom tabs. It then polls the screen and
 * media3's download index through waitFor, which on every poll hands recorded start requests to
 * the download service so downloads can progress. setUp installs the download and playback hosts
 * before any activity is built, and tearDown destroys both services directly and releases the
 * player. withBackendStopped lets a test act while nothing answers at the backend's address, and
 * restarts the backend afterwards.
 */
package com.ixmevo

import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixmevo.shared.feature.common.SortBy
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel
import com.ixmevo.shared.player.PlayerService
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** Downloads and the rules of the library's episode lists: sort and filter, deleting a download, a failed one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [PacedAudioTrack::class])
class DownloadsTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read from Koin's global context on every access, so it is the manager of the Koin that is
     * running now, never one kept from an earlier start.
     */
    private val downloadManager get() = GlobalContext.get().get<DownloadManager>()
    /**
     * Kept only so tearDown can call onDestroy on the player service that PlaybackHost.install
     * started.
     */
    private lateinit var playerService: ServiceController<PlayerService>

    @Before
    fun setUp() {
        // Must run before any activity exists: downloads need the validated network it sets, and
        // media3's per-service-class helper map must be cleared first.
        DownloadHost.install()
        playerService = PlaybackHost.install()
    }

    @After
    fun tearDown() {
        // Destroyed directly: the controller would first run the main looper, whose screens may animate without end.
        DownloadHost.destroy()
        // Called after the download service is gone and before the player is released.
        playerService.get().onDestroy()
        PlaybackHost.releasePlayer()
    }

    /**
     * Each poll first passes queued start intents to the download service and then evaluates done.
     * Without DownloadHost.run a download request would only be recorded and never reach the
     * service. The Boolean from Screen.waitUntil is returned so callers can assert it.
     */
    private fun waitFor(seconds: Long = 10, done: () -> Boolean) = Screen.waitUntil(seconds) { DownloadHost.run(); done() }

    /**
     * The authorized API client from Koin, used to set and read backend state without going
     * through the screens.
     */
    private fun service() = GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()

    /** Podcast 2 followed: its episodes, newest first, are My episodes. */
    private fun followedEpisodes(): List<Episode> = runBlocking {
        // Following podcast 2 is what puts its episodes into My episodes.
        service().bookmarkPodcast(2L)
        // The tests treat the first element of this page as the latest episode and the third as
        // the oldest, so they rely on this order.
        service().getPodcastEpisodes(2L, 0, 10, 0)
    }

    private fun openList(list: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        // A bounded idle advances the main looper by one second, so the library tab lays out
        // before its list is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screen.click(main, main.getString(list))
        return main
    }

    private fun back(main: MainActivity) {
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Keyed by the episode id as text. It is null when the index holds no download for that
     * episode, as after removal or a start that failed.
     */
    private fun download(id: Long): Download? = downloadManager.downloadIndex.getDownload(id.toString())

    /** The bytes of downloads kept in the app's storage (the download cache's span files). */
    private fun storedBytes() = File(app.filesDir, "downloads").walk().filter { it.name.endsWith(".exo") }.sumOf { it.length() }

    /** Stops the backend for [block] (the app keeps its address), then starts a new one for the next test. */
    private fun withBackendStopped(block: () -> Unit) {
        // The property is read before stopping and set again afterwards, so the app keeps its
        // address while nothing answers there.
        val url = System.getProperty("ixmevo.serviceUrl")
        TestBackend.stop()
        System.setProperty("ixmevo.serviceUrl", url)
        try {
            block()
        } finally {
            // Runs even when block throws, so a failed assertion does not leave the following
            // tests without a backend.
            TestBackend.start()
        }
    }

    @Test
    fun aDownloadedEpisodeIsListedUnderDownloadsAndPlaysWithTheBackendStopped() {
        val latest = followedEpisodes().first()
        val main = openList(R.string.my_episodes)
        assertTrue(waitFor { latest.title in Screen.texts(main) })
        // The first cell is the latest episode's.
        Screen.click(main, main.getString(R.string.download))
        // The failure message shows the state the download actually reached, or null if it was
        // never added.
        assertTrue("${download(latest.id)?.state}", waitFor(20) { download(latest.id)?.state == Download.STATE_COMPLETED })
        val bytes = download(latest.id)!!.bytesDownloaded
        assertTrue(bytes > 0)
        // The cache's .exo span files must hold exactly the downloaded bytes, with no partial or
        // leftover spans.
        assertEquals(bytes, storedBytes())

        back(main)
        Screen.click(main, main.getString(R.string.downloads_menu_item_title))
        assertTrue(waitFor { latest.title in Screen.texts(main) })

        withBackendStopped {
            Screen.click(main, main.getString(androidx.media3.session.R.string.media3_controls_play_description))
            val player = GlobalContext.get().get<ExoPlayer>()
            // With the backend stopped, playback can only come from the download cache, and a
            // position past 500 ms shows it kept playing beyond the start.
            assertTrue("${player.playerError}", waitFor { player.isPlaying && player.currentPosition > 500 })
            assertEquals(latest.id.toString(), player.currentMediaItem!!.mediaId)
        }
    }

    @Test
    fun anEpisodePlayedFromItsListRowShowsPauseThereUntilItIsPaused() {
        val latest = followedEpisodes().first()
        val main = openList(R.string.my_episodes)
        assertTrue(waitFor { latest.title in Screen.texts(main) })
        Screen.click(main, main.getString(androidx.media3.session.R.string.media3_controls_play_description))
        val player = GlobalContext.get().get<ExoPlayer>()
        assertTrue(waitFor { player.isPlaying })

        val pause = main.getString(androidx.media3.session.R.string.media3_controls_pause_description)
        assertTrue(waitFor { Screen.described(main, pause).isNotEmpty() })

        // Paused from elsewhere, as from the mini player, the row offers Play again.
        player.pause()
        // The pause button disappears once the player is paused outside the row, here through the
        // player itself.
        assertTrue(waitFor { Screen.described(main, pause).isEmpty() })
    }

    /**
     * The view model of the episode list on screen: its sort and filter menu (a Compose popup, whose frames Robolectric
     * runs without end) is passed by, calling what its items call.
     */
    private fun shownList(main: MainActivity): LibraryEpisodesViewModel {
        // Flattens the fragment tree depth first, each parent before its children, so nested
        // fragments in nav hosts are found.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // The last LibraryEpisodesFragment in that order is the one the test treats as the list on
        // screen.
        val fragment = all(main.supportFragmentManager.fragments).filterIsInstance<LibraryEpisodesFragment>().last()
        return ViewModelProvider(fragment)[LibraryEpisodesViewModel::class.java]
    }

    @Test
    fun sortAndFilterChoicesOrderAndNarrowMyEpisodesAndAreKept() {
        // Destructuring needs at least three episodes. The list's first element is the latest and
        // its third the oldest.
        val (latest, _, oldest) = followedEpisodes()
        // Marking the latest episode played gives the hide-played filter something to remove.
        runBlocking { service().markAsPlayed(latest.id) }
        var main = openList(R.string.my_episodes)
        // Returns the screen indices of the oldest and latest titles, with -1 for a title not
        // shown.
        val order = { Screen.texts(main).let { it.indexOf(oldest.title) to it.indexOf(latest.title) } }
        // Holds when latest comes before oldest. For example, (old, new) = (5, 2) passes, while a
        // missing latest (-1) or (2, 5) fails.
        assertTrue(waitFor { order().let { (old, new) -> new in 0 until old } })

        shownList(main).setSortBy(SortBy.OldestReleased)
        assertTrue(waitFor { order().let { (old, new) -> old in 0 until new } })

        shownList(main).toggleHidePlayed()
        assertTrue(waitFor { latest.title !in Screen.texts(main) && oldest.title in Screen.texts(main) })

        // The choices are kept for the next time the list opens.
        main.finish()
        main = openList(R.string.my_episodes)
        assertTrue(waitFor { oldest.title in Screen.texts(main) })
        // Checked only after the oldest title shows, so the list has loaded and latest is missing
        // because of the filter, not because of a slow load.
        assertTrue(latest.title !in Screen.texts(main))
    }

    @Test
    fun deletingADownloadRemovesItFromTheDeviceAndTheList() {
        val latest = followedEpisodes().first()
        var main = openList(R.string.my_episodes)
        assertTrue(waitFor { latest.title in Screen.texts(main) })
        Screen.click(main, main.getString(R.string.download))
        assertTrue(waitFor(20) { download(latest.id)?.state == Download.STATE_COMPLETED })
        back(main)
        Screen.click(main, main.getString(R.string.downloads_menu_item_title))
        assertTrue(waitFor { latest.title in Screen.texts(main) })
        waitFor(2) { false } // the list's download states are polled each second

        // Tapping a downloaded episode's icon asks first.
        Screen.click(main, main.getString(R.string.download))
        // The confirmation's remove option must show before the download is removed.
        assertTrue(waitFor { main.getString(R.string.remove_download) in Screen.texts(main) })
        Screen.click(main, main.getString(R.string.remove_download))
        assertTrue(waitFor { download(latest.id) == null })
        // Removal must also delete the cached spans, leaving no .exo bytes in storage.
        assertEquals(0L, storedBytes())

        back(main)
        Screen.click(main, main.getString(R.string.downloads_menu_item_title))
        // The empty message shows only once the Downloads list has no entries left.
        assertTrue(waitFor { main.getString(R.string.no_episodes_downloaded_message) in Screen.texts(main) })
    }

    @Test
    fun aDownloadThatCannotStartSaysSoAndKeepsNothing() {
        val latest = followedEpisodes().first()
        val main = openList(R.string.my_episodes)
        assertTrue(waitFor { latest.title in Screen.texts(main) })

        withBackendStopped {
            Screen.click(main, main.getString(R.string.download))
            // A download that cannot reach the backend shows the error text instead of starting.
            assertTrue(waitFor { main.getString(R.string.error_loading_content) in Screen.texts(main) })
        }
        // Checked after the backend is back, so the failed start left no download record behind.
        assertNull(download(latest.id))
        back(main)
        Screen.click(main, main.getString(R.string.downloads_menu_item_title))
        assertTrue(waitFor { main.getString(R.string.no_episodes_downloaded_message) in Screen.texts(main) })
    }
}
