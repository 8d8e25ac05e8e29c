/*
 * Drives MainActivity under Robolectric with the player service installed, and checks queue order,
 * listening progress, played state, session loss and a database migration against the backend. The
 * backend is reached through the Koin-held authorized Retrofit service, and ExoPlayer is read from
 * the same Koin context. setUp installs the player service before any test opens the activity,
 * except in the migration test, and records the start time that the progress tests measure their
 * waits from. Each queue test first calls play, which starts an episode and answers the auto-queue
 * prompt. It then queues episodes from their pages, reads the result from the backend, from local
 * storage or from the expanded player's queue list, and asserts on it.
 */
package com.ixmevo

import com.ixmevo.PlaybackHost.runUntil
import com.ixmevo.PlaybackHost.runDrawing
import com.ixmevo.PlaybackHost.openMain
import com.ixmevo.PlaybackHost.episode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.ui.episode.EpisodeDetailsDialog
import com.ixmevo.ui.main.MainActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.shadows.ShadowPopupMenu
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestName
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.shared.data.room.RoomDatabase
import org.robolectric.RuntimeEnvironment
import android.database.sqlite.SQLiteDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import com.ixmevo.shared.player.PlayerService

/**
 * The queue, listening progress and played state while episodes play from the stand-in
 * backend's audio (5 s tones): the backend computes the automatic queue and keeps progress and played state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [PacedAudioTrack::class], qualifiers = "w411dp-h1200dp")
class QueueTest : BackendTest() {
    companion object {
        /**
         * Resolved from Koin on every call, so it always uses the client of the context that is
         * running.
         */
        fun backend() = GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()

        /** The episode page of [id] (as a deep link opens it) once it shows its episode. */
        fun episodePage(main: MainActivity, id: Long): EpisodeDetailsDialog {
            // The page counts as ready only when the backend's title for the episode is among its
            // texts. A dialog that is still loading keeps the wait going.
            GlobalContext.get().get<Navigator>().navigateTo(
                IxmevoDestinations.episodeDetails, Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT, bundleOf("episode_id" to id)
            )
            val title = runBlocking { backend().getEpisode(id).title }
            var page: EpisodeDetailsDialog? = null
            assertTrue(Screen.waitUntil {
                // The dialog is looked up among the nav host's child fragments on each poll,
                // because it is added asynchronously after navigateTo.
                page = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                    .childFragmentManager.fragments.filterIsInstance<EpisodeDetailsDialog>().firstOrNull()
                page?.view?.let { title in PodcastPageTest.texts(it) } == true
            })
            // The wait returns true only after page has been set, so the !! holds once the assert
            // has passed.
            return page!!
        }
    }

    /**
     * Looked up on each access so that it follows the ExoPlayer of the current Koin context.
     */
    private val exoPlayer get() = GlobalContext.get().get<ExoPlayer>()
    /**
     * Left uninitialized in the migration test; tearDown checks for that.
     */
    private lateinit var service: ServiceController<PlayerService>
    /** When the player service started: it sends progress to the backend once 20 s of real time have passed since. */
    private var started = 0L

    @get:Rule
    val test = TestName()

    @Before
    fun setUp() {
        // The database test opens the app's database itself, before the player service's restore can.
        if (test.methodName != "aVersion9DatabaseIsMigratedKeepingItsEpisodes") service = PlaybackHost.install()
        // Taken after the service install, so the sleeps that count 21 s from here reach past the
        // service's first progress send.
        started = System.nanoTime()
    }

    @After
    fun tearDown() {
        // Without this check, the migration test would throw UninitializedPropertyAccessException
        // on the lateinit.
        if (::service.isInitialized) PlaybackHost.end(service)
    }

    /** Plays [id] as a home card's play button does; [autoQueue] answers the app's question whether to queue automatically. */
    private fun play(main: MainActivity, id: Long, autoQueue: String? = "Yes") {
        main.playerViewModel.initializePlayerAndPlay(episode(id), screenName = "Home Screen")
        // The auto-queue prompt is looked for only after ExoPlayer reports that it is playing.
        assertTrue(runUntil { exoPlayer.isPlaying })
        // A null autoQueue leaves the prompt unanswered; "No" is passed by the test for refusing
        // the automatic queue.
        if (autoQueue != null) {
            assertTrue(runUntil { autoQueue in Screen.texts(main) })
            Screen.click(main, autoQueue)
        }
    }

    /** "Play last" (or [action]) on the episode page of [id], then the page is closed. */
    private fun playLastFromEpisodePage(main: MainActivity, id: Long, action: Int = R.id.queue_last_wrapper) {
        val page = episodePage(main, id)
        // The default is the "Play last" wrapper; the play-next test passes queue_first_wrapper to
        // put the episode first.
        page.requireView().findViewById<View>(action)!!.performClick()
        page.dismiss()
        // A condition that is never true just runs the main thread for the full half second, so
        // the dismissal and the queue change settle before the next step.
        runUntil(0.5) { false }
    }

    private fun titles(vararg ids: Long) = ids.map { id -> runBlocking { backend().getEpisode(id).title } }

    /** Pulls the queue bar of the full player up and returns the texts of the queue shown, in order. */
    private fun openQueue(main: MainActivity): List<String> {
        val root = main.binding.mainActivityRoot
        // The full player must be fully expanded, at state end with progress 1, before the tap.
        // Otherwise the queue bar's position is not final.
        assertTrue(runDrawing(main) { root.currentState == R.id.end && root.progress == 1f })
        val wrapper = main.binding.expandedPlayerShowQueueWrapper
        // The point is the wrapper's window position relative to root, moved 10 px inside. For
        // example, a wrapper at (40, 900) under a root at (0, 24) gives a touch at (50, 886).
        val at = IntArray(2).also { wrapper.getLocationInWindow(it) }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(0, 0, action, (at[0] - origin[0] + 10).toFloat(), (at[1] - origin[1] + 10).toFloat(), 0)
            // The down/up pair is sent straight to the MotionLayout root, which sees a tap on the
            // bar and runs its transition to show_queue.
            root.onTouchEvent(event)
            event.recycle()
        }
        // The queue texts are read only once the show_queue state is fully reached.
        assertTrue(runDrawing(main) { root.currentState == R.id.show_queue && root.progress == 1f })
        return queueTexts(main)
    }

    private fun queueTexts(main: MainActivity): List<String> {
        // Runs the main thread a second so that the RecyclerView binds its rows before they are
        // read.
        runUntil(1.0) { false }
        val out = mutableListOf<String>()
        // Walks the views depth first, so texts come in layout order: headers, then the rows under
        // them. Subtrees that are not visible are skipped.
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // Only the queue list is read, so the player's own titles do not mix in.
        collect(main.findViewById<View>(R.id.queue_rv)!!)
        return out
    }

    @Test
    fun episodesPutInTheQueueShowInOrderBeforeTheBackendsAutomaticQueue() {
        val main = openMain()
        play(main, 101)
        // Paused, so the 5 s tone does not end while the queue is made.
        main.playerViewModel.pause()
        playLastFromEpisodePage(main, 201)
        playLastFromEpisodePage(main, 301)

        // The automatic queue is read directly from the backend, so the expected list is built
        // from what the backend computed.
        val automatic = runBlocking { backend().getQueue().episodesInQueue.map { it.id } }
        assertEquals(listOf(102L, 103L, 104L), automatic)
        val shown = openQueue(main)
        // Expected order: the "Your queue" header, the manually queued 201 and 301, the "Up next"
        // header, then the automatic queue.
        val expected = listOf("Your queue") + titles(201, 301) + "Up next" + titles(*automatic.toLongArray())
        // Filtering keeps only the expected strings, so other row texts do not break the
        // comparison, while their order is still checked.
        assertEquals(expected, shown.filter { it in expected })
    }

    @Test
    fun whenAnEpisodeEndsTheNextInTheQueuePlaysAndTheEndedOneIsPlayed() {
        val main = openMain()
        play(main, 101)
        playLastFromEpisodePage(main, 201)

        // 15 s leaves room for the 5 s tone of 101 to end. mediaId holds the episode id as a
        // string.
        assertTrue(runUntil(15.0) { exoPlayer.currentMediaItem?.mediaId == "201" && exoPlayer.isPlaying })
        assertTrue(Screen.waitUntil { runBlocking { backend().getEpisode(101).hasCompleted } })
    }

    @Test
    fun listeningProgressReachesTheBackend() {
        val main = openMain()
        play(main, 301)
        // Not asserted: this lets playback pass 2000 ms, or gives up after 2 s.
        runUntil(2.0) { exoPlayer.currentPosition > 2000 }
        // Sleeps until 21 s after setUp. If 6 s have passed, it sleeps 15,000 ms; maxOf turns a
        // negative remainder into no sleep.
        Thread.sleep(maxOf(0L, 21_000L - (System.nanoTime() - started) / 1_000_000))
        // currentSpotSec is in seconds, so >= 2 matches a position past 2000 ms.
        assertTrue(runUntil(10.0) { runBlocking { backend().getEpisode(301).currentSpotSec } >= 2 })
        // What an episode cell reads its progress from (Room's progress events and the progress cache).
        val cell = episode(301)
        // The assert requires the cache to report an update. startPlayingAt, in milliseconds, is
        // then checked against the played 2 s.
        assertTrue(GlobalContext.get().get<ListeningProgressViewModel>().updateProgressFromCache(cell))
        assertTrue(cell.startPlayingAt >= 2000)
    }

    @Test
    fun anotherDeviceTakingTheSessionStopsPlaybackWithTheDeviceLimitMessage() {
        val main = openMain()
        play(main, 101)
        // The session moves to another device id while 101 plays. The wait below reaches past the
        // first progress send after the service start.
        runBlocking { backend().activateSession("another-device") }
        Thread.sleep(maxOf(0L, 21_000L - (System.nanoTime() - started) / 1_000_000))

        assertTrue(runUntil(3.0) { main.getString(R.string.device_limit_reached_title) in Screen.texts(main) })
        // After the message, playback stops and the player is left with no current item.
        assertTrue(runUntil(2.0) { exoPlayer.currentMediaItem == null })
    }

    @Test
    fun playNextPutsAQueuedEpisodeFirstAndMovingOneSwapsItWithTheTarget() {
        val main = openMain()
        play(main, 101)
        main.playerViewModel.pause()
        listOf(201L, 301L, 401L).forEach { playLastFromEpisodePage(main, it) }
        // Reads the locally stored queue on the IO dispatcher. The second part of restoreQueue is
        // the list of queued episodes, and a null list counts as empty.
        val kept = { runBlocking(kotlinx.coroutines.Dispatchers.IO) { GlobalContext.get().get<EpisodesStorage>().restoreQueue() }.second.orEmpty().map { it.id } }
        // Play next on 301 moves it from second to first: [201, 301, 401] becomes [301, 201, 401].
        playLastFromEpisodePage(main, 301, R.id.queue_first_wrapper)
        assertTrue(Screen.waitUntil(5) { kept() == listOf(301L, 201L, 401L) })

        // As the queue's drag callback reports a dragged episode dropped on another (its rows are already moved).
        main.playerViewModel.manualQueueItemMoved(401, 301)
        // Dropping 401 on 301 swaps the two: [301, 201, 401] becomes [401, 201, 301]. A shift
        // would have given [401, 301, 201].
        assertTrue(Screen.waitUntil(5) { kept() == listOf(401L, 201L, 301L) })
    }

    @Test
    fun markingThePlayingEpisodePlayedMovesToTheNextAndTellsTheBackend() {
        val main = openMain()
        play(main, 101)
        playLastFromEpisodePage(main, 201)
        // Lets the queue addition settle before the playing episode is marked.
        runUntil(1.0) { false }

        // Marks the episode that is playing, so the player must skip to the queued 201.
        main.playerViewModel.baseMarkAsPlayed(episode(101))
        assertTrue(runUntil(5.0) { exoPlayer.currentMediaItem?.mediaId == "201" })
        assertTrue(Screen.waitUntil { runBlocking { backend().getEpisode(101).hasCompleted } })
    }

    @Test
    fun withAnEmptyManualQueueTheAutomaticQueueGoesOnOnlyWhenTheUserAgreed() {
        val main = openMain()
        play(main, 101)
        // With no manual queue and "Yes" given by play's default, the player goes on after 101 to
        // 102, which the first test shows heads the backend's automatic queue for 101.
        assertTrue(runUntil(15.0) { exoPlayer.currentMediaItem?.mediaId == "102" && exoPlayer.isPlaying })
    }

    @Test
    fun refusingTheAutomaticQueueClearsItOnTheBackendAndThePlayer() {
        val main = openMain()
        play(main, 201, autoQueue = "No")
        // Answering "No" must leave the backend's automatic queue empty.
        assertTrue(Screen.waitUntil { runBlocking { backend().getQueue().episodesInQueue }.isEmpty() })
        // With nothing queued, the player ends with no current item after the tone.
        assertTrue(runUntil(15.0) { exoPlayer.currentMediaItem == null })
    }

    @Test
    fun aPlayedEpisodeIsMarkedUnplayedFromItsPage() {
        // Marked played on the backend before the activity opens, so the page loads in the played
        // state.
        runBlocking { backend().markAsPlayed(402L) }
        val main = openMain()
        val page = episodePage(main, 402)

        page.requireView().findViewById<View>(R.id.more_wrapper)!!.performClick()
        // On an episode already played, this menu item's action has to leave it unplayed, as the
        // assertion below expects.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.episode_mark_as_played, 0)
        assertTrue(Screen.waitUntil { !runBlocking { backend().getEpisode(402L).hasCompleted } })
    }

    @Test
    fun aVersion9DatabaseIsMigratedKeepingItsEpisodes() {
        // The file is written before Koin's RoomDatabase is first used. It uses the name the app's
        // database opens.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("ixmevo-database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE Episode (dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL, " +
                "podcastId INTEGER NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, podcastTitle TEXT NOT NULL, " +
                "imageUrl TEXT NOT NULL, wideImageUrl TEXT, smallImageUrl TEXT, mediumImageUrl TEXT, authorFullName TEXT, " +
                "dateAdded TEXT NOT NULL, isPremium INTEGER NOT NULL, length TEXT, url TEXT NOT NULL, hlsV3Url TEXT, " +
                "smoothStreamingUrl TEXT, hasCompleted INTEGER NOT NULL, hasPlayed INTEGER NOT NULL, " +
                "episodeCanBePlayed INTEGER NOT NULL, currentSpotSec INTEGER NOT NULL, isSaved INTEGER NOT NULL, " +
                "isRss INTEGER NOT NULL, types TEXT)")
            db.execSQL("CREATE TABLE PlaylistItem (dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL, " +
                "isPremium INTEGER NOT NULL, podcastId INTEGER NOT NULL, isRss INTEGER NOT NULL, downloadState INTEGER NOT NULL, " +
                "streamType TEXT NOT NULL, streamUrl TEXT NOT NULL, podcastTitle TEXT NOT NULL, description TEXT NOT NULL, " +
                "dateFormatted TEXT NOT NULL, title TEXT NOT NULL, canBePlayed INTEGER NOT NULL, duration TEXT NOT NULL, " +
                "durationMillis INTEGER NOT NULL, imageUrl TEXT, currentTime INTEGER NOT NULL, progress INTEGER NOT NULL, " +
                "position INTEGER NOT NULL, queueType INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE ListenedEpisodes (dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id INTEGER NOT NULL, " +
                "imageUrl TEXT, podcastId INTEGER NOT NULL, title TEXT NOT NULL, podcastTitle TEXT NOT NULL, " +
                "description TEXT NOT NULL, streamUrl TEXT NOT NULL)")
            db.execSQL("INSERT INTO Episode (id, podcastId, title, description, podcastTitle, imageUrl, dateAdded, isPremium, " +
                "url, hasCompleted, hasPlayed, episodeCanBePlayed, currentSpotSec, isSaved, isRss, types) VALUES " +
                "(101, 1, 'The Foghorn Incident', '', 'Laughing Lighthouse', '', '2024-05-01T08:00:00Z', 0, '', 1, 1, 1, 95, 1, 0, 'rss')")
            // Sets SQLite's user_version to 9, so Room migrates from version 9 when it first opens
            // the file.
            db.version = 9
        }

        // The first DAO call opens the database, which runs the migration.
        val episodes = runBlocking(kotlinx.coroutines.Dispatchers.IO) { GlobalContext.get().get<RoomDatabase>().episodeDao().getAll() }
        // The single inserted row had hasCompleted and isSaved both 1, so all three values must
        // come through the migration.
        assertEquals(listOf(Triple(101L, "The Foghorn Incident", true)), episodes.map { Triple(it.id, it.title, it.hasCompleted && it.isSaved) })
        // The listening position is kept too.
        assertEquals(95L, episodes.single().currentSpotSec)
    }
}
