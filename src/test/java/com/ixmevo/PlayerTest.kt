/*
 * Drives playback end to end through the app. setUp binds the player service with
 * PlaybackHost.install, and tearDown ends it together with the app's player, so no playback thread
 * carries into the next test. Most tests open MainActivity with its consent accepted and start an
 * episode through the player view model, as the home card does. They then step the main looper
 * (runUntil, advance, runDrawing) while the player's own thread runs in real time, and check the
 * Koin ExoPlayer, the media notification, the MotionLayout state or the shown dialogs. The
 * PacedAudioTrack shadow in @Config makes the position grow with the clock, which every timing
 * assertion here relies on.
 */
package com.ixmevo

import com.ixmevo.PlaybackHost.runUntil
import com.ixmevo.PlaybackHost.runDrawing
import com.ixmevo.PlaybackHost.openMain
import com.ixmevo.PlaybackHost.episode
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.ListView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.player.PlayerService
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialog
import org.koin.core.qualifier.named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixmevo.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Playing an episode against the stand-in backend, whose audio (a 5 s WAV tone) ExoPlayer decodes and plays:
 * the stream, the player service's notification, the mini and full player, speed and the sleep timer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [PacedAudioTrack::class])
class PlayerTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up through Koin on each read, so it is the same single instance that the service, the
     * view models and PlaybackHost.releasePlayer use.
     */
    private val exoPlayer get() = GlobalContext.get().get<ExoPlayer>()
    /**
     * Set before every test and passed to PlaybackHost.end after it; press also uses it to deliver
     * the notification's start intents by hand.
     */
    private lateinit var service: ServiceController<PlayerService>

    @Before
    fun setUp() {
        // Registers the PCM decoder and binds the service before any activity is built, so the
        // app's controller connects to a bound service.
        service = PlaybackHost.install()
    }

    @After
    fun tearDown() {
        // Runs even when the test fails, so the player's thread is released before the next test
        // starts.
        PlaybackHost.end(service)
    }

    /** Advances the clock by [millis] in small steps, so the player's thread keeps up. */
    private fun advance(millis: Long) {
        // Each step is 10 ms on the looper clock plus 10 ms of real sleep for the player's thread.
        // For example, 1000 gives 100 steps, while a remainder under 10 ms is dropped, so
        // advance(5) does nothing.
        repeat((millis / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Plays [id] as the home card's play button does, and runs until the player plays. */
    private fun play(main: MainActivity, id: Long = 101): EpisodeUIModel {
        // Built through the app's repository and converter, so the model matches what the home
        // feed would pass.
        val episode = episode(id)
        main.playerViewModel.initializePlayerAndPlay(episode, screenName = "Home Screen")
        // Waits up to runUntil's default 10 s; on failure the message shows the playback state and
        // any player error.
        assertTrue("state ${exoPlayer.playbackState} ${exoPlayer.playerError}", runUntil { exoPlayer.isPlaying })
        return episode
    }

    @Test
    fun playingAnEpisodeFetchesItsStreamAndPlaysTheBackendsAudio() {
        val main = openMain()
        play(main)

        // The current media item's URI must be the backend's WAV for episode 101.
        assertTrue(exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/audio/101.wav"))
        val start = exoPlayer.currentPosition
        advance(1000)
        // One second of clock must move the position by 0.5 to 2 s. The wide range allows for how
        // the real-time player thread lines up with the stepped clock.
        assertTrue("${exoPlayer.currentPosition} after $start", exoPlayer.currentPosition - start in 500..2000)
    }

    @Test
    fun theMediaNotificationShowsThePlayingEpisodeAndItsControlsPauseAndResume() {
        // The person allows notifications when the app asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = openMain()
        val episode = play(main)

        val notificationManager = app.getSystemService(NotificationManager::class.java)
        // A lambda, not a value: the notification is posted again as the state changes, so each
        // call reads the latest one.
        val notification = { shadowOf(notificationManager).allNotifications.lastOrNull() }
        // The title is read from the notification extras and must equal the playing episode's
        // title.
        assertTrue(runUntil(5.0) { notification()?.extras?.getCharSequence("android.title")?.toString() == episode.title })

        // A control sends its intent to the service, as the system does when it is tapped.
        fun press(title: String) {
            // After Pause the button turns into Play, so press("Play") depends on this wait. The
            // result is not asserted; if the wait times out, the first call below throws instead.
            runUntil(5.0) { notification()?.actions?.any { it.title == title } == true }
            // Empties the queue of earlier started-service intents, so the next one read is the
            // intent this action sends.
            while (shadowOf(app).nextStartedService != null) Unit
            notification()!!.actions.first { it.title == title }.actionIntent.send()
            // Robolectric records the started intent but does not run the service for it, so the
            // intent is handed to the already created service here.
            service.get().onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        }
        press("Pause")
        assertTrue(runUntil(3.0) { !exoPlayer.isPlaying })
        press("Play")
        assertTrue(runUntil(3.0) { exoPlayer.isPlaying })
    }

    @Test
    fun theMiniPlayerShowsTheEpisodePausesItAndOpensTheFullPlayer() {
        val main = openMain()
        val episode = play(main)
        val binding = main.binding
        // Playing opens the full player; its toolbar closes it to the mini player.
        val expanded = runDrawing(main) { binding.mainActivityRoot.currentState == R.id.end && binding.mainActivityRoot.progress == 1f }
        // In the root MotionLayout, state end at progress 1 is the full player, and state start at
        // progress 0 is the mini player.
        assertTrue(expanded)
        tap(main, binding.expandedPlayerToolbar)
        assertTrue(runDrawing(main) { binding.mainActivityRoot.currentState == R.id.start && binding.mainActivityRoot.progress == 0f })
        assertEquals(View.VISIBLE, binding.mainActivityCollapsedPlayer.visibility)
        assertEquals(episode.title, binding.collapsedPlayerEpisodeTitle.text.toString())

        // The mini player's controls hold separate pause and play views, and clicking pause must
        // stop ExoPlayer.
        binding.collapsedPlayerControls.findViewById<View>(R.id.exo_pause)!!.performClick()
        // The result is not asserted; the checks after it prove the pause. The 200 ms lets a
        // position update already in flight land before pausedAt is read.
        runUntil(2.0) { !exoPlayer.isPlaying }
        advance(200)
        val pausedAt = exoPlayer.currentPosition
        advance(1000)
        assertFalse(exoPlayer.isPlaying)
        // A further second of clock while paused must leave the position exactly where it was.
        assertEquals(pausedAt, exoPlayer.currentPosition)

        binding.collapsedPlayerControls.findViewById<View>(R.id.exo_play)!!.performClick()
        assertTrue(runUntil(3.0) { exoPlayer.isPlaying })

        // A tap on the drag trigger must bring back the full player.
        tap(main, binding.mainActivityDragTrigger)
        assertTrue(runDrawing(main) { binding.mainActivityRoot.currentState == R.id.end && binding.mainActivityRoot.progress == 1f })
    }

    @Test
    fun speedOneAndAHalfPlaysFaster() {
        val main = openMain()
        play(main)

        // Measures how far the position moves over one second of advance; at normal speed that is
        // about 1000 ms.
        val progress = { exoPlayer.currentPosition.let { start -> advance(1000); exoPlayer.currentPosition - start } }
        val atNormalSpeed = progress()

        // Picked through the rate icon's popup menu, as a user would; the player must report 1.5
        // right away.
        pick(main.binding.playbackRateIcon, R.id.playback_1_5)
        assertEquals(1.5f, exoPlayer.playbackParameters.speed)
        // Lets the new speed reach the audio path before the measurement starts.
        advance(300)
        val atOneAndAHalf = progress()
        // The threshold is 1.25 times rather than 1.5, which leaves room for jitter. For example,
        // 1000 ms at normal speed needs more than 1250 ms.
        assertTrue("$atOneAndAHalf ms against $atNormalSpeed ms a second", atOneAndAHalf > atNormalSpeed * 1.25)
    }

    /**
     * Walks each showing dialog's decor view depth first and collects the text of every TextView.
     * Dismissed dialogs are filtered out, so their texts never match.
     */
    private fun dialogTexts(): List<String> {
        val out = mutableListOf<String>()
        fun collect(view: View) {
            if (view is android.widget.TextView) out += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { collect(it.window!!.decorView) }
        return out
    }

    /** Opens the popup menu of [button] and picks the entry [item], as a tap on it does. */
    private fun pick(button: View, item: Int) {
        button.performClick()
        // Lets the click's work run so the popup is shown before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        // The entry is found by menu item id, not by position, so a change in menu order does not
        // matter. first throws if the id is absent.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, 0)
    }

    /**
     * Depth-first search that returns the first ListView under view, or null if there is none.
     */
    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /** A tap (down and up in place) on the middle of [view], as the activity's root layout (which handles the player's taps) gets it. */
    private fun tap(main: MainActivity, view: View) {
        val root = main.binding.mainActivityRoot
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        // The coordinates are relative to the root, as its onTouchEvent expects. For example, a
        // 100×50 view at (40,900) in the window, with the root at (0,24), is tapped at (90,901).
        val x = (at[0] - origin[0] + view.width / 2).toFloat()
        val y = (at[1] - origin[1] + view.height / 2).toFloat()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(0, 0, action, x, y, 0)
            root.onTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun aSeekWhilePausedReachesTheEpisodeCardsThoughTheyNeverSawItPlay() {
        // Started through the Koin view model without an activity, so no screen is observing
        // playback.
        GlobalContext.get().get<PlayerViewModel>().initializePlayerAndPlay(episode(101), screenName = "Home Screen")
        assertTrue(runUntil { exoPlayer.isPlaying })
        exoPlayer.pause()
        // Lets the pause reach the player's thread before the flow is looked up.
        advance(500)
        // The cards' progress starts following the player only now, as when the app opens on a paused episode.
        val updates = GlobalContext.get().get<PlayerPlaybackFlow>().playbackFlow
        advance(1000)
        exoPlayer.seekTo(0)

        // replayCache keeps the flow's recent values, so no collector is needed. The test passes
        // only if the seek while paused produced a position of 0.
        assertTrue(runUntil(3.0) { updates.replayCache.lastOrNull()?.playbackPosition == 0L })
    }

    @Test
    fun aSleepTimerPausesPlaybackWhenItEnds() {
        val main = openMain()
        play(main)

        pick(main.binding.playerControlsSleepButton, R.id.sleep_5_minutes)
        // Five minutes pass on the main clock at once: the timer's ticks run; the 5 s tone is not played through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1))
        // A condition that is never true simply runs the looper for one real second, so the pause
        // sent by the timer reaches the player.
        runUntil(1.0) { false }

        // Checks playWhenReady, not isPlaying, because isPlaying is also false once media ends by
        // itself, while playWhenReady drops only when something pauses.
        assertFalse(exoPlayer.playWhenReady)
    }

    /** Plays an episode with episode 102 next and picks the sleep timer's "when the episode ends". */
    private fun playingUntilTheEpisodeEnds(): MainActivity {
        val main = openMain()
        play(main)
        // Queues episode 102 after the playing one, so there is a next item for playback to move
        // on to.
        main.playerViewModel.playNext(episode(102), screenName = "Home Screen")
        pick(main.binding.playerControlsSleepButton, R.id.sleep_after_current_episode)
        return main
    }

    @Test
    fun whenTheEpisodeEndsOptionLeavesTheNextEpisodePaused() {
        playingUntilTheEpisodeEnds()
        // Episode 102 being READY while playWhenReady is false shows that the timer paused at the
        // transition and did not stop the queue.
        assertTrue(runUntil { exoPlayer.currentMediaItem?.mediaId == "102" && exoPlayer.playbackState == Player.STATE_READY })

        assertFalse(exoPlayer.playWhenReady)
    }

    @Test
    fun stoppingTheTimerAfterTheWhenTheEpisodeEndsOptionLetsTheNextEpisodePlay() {
        val main = playingUntilTheEpisodeEnds()
        // The timer is stopped before episode 101 ends; runUntil's 10 s covers the rest of the 5 s
        // tone.
        pick(main.binding.playerControlsSleepButton, R.id.sleep_stop_timer)
        assertTrue(runUntil { exoPlayer.currentMediaItem?.mediaId == "102" && exoPlayer.isPlaying })
    }

    @Test
    fun aStreamInfoFailureOffersARetryAndPlaysNothing() {
        val main = openMain()
        // The copy keeps episode 101's other fields with id 999; the test expects the stream info
        // request for that id to fail.
        main.playerViewModel.initializePlayerAndPlay(episode(101).copy(id = 999), screenName = "Home Screen")

        assertTrue(runUntil(5.0) { main.getString(R.string.retry) in dialogTexts() })
        // No media item may have been set when the stream info fails.
        assertEquals(null, exoPlayer.currentMediaItem)
    }

    @Test
    fun aPremiumEpisodeOpensThePaywallForAUserWithoutSubscription() {
        val playerViewModel = GlobalContext.get().get<PlayerViewModel>()
        val dialogs = mutableListOf<IxmevoDialog>()
        // Unconfined starts collecting at once on the calling thread, so a dialog sent during
        // initializePlayerAndPlay is not missed. The job is cancelled before the assertions.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch {
            GlobalContext.get().get<DialogSender>(named("main")).events.collect { dialogs += it }
        }
        val episode = episode(501)
        // Precondition: the episode must not be playable, which is the case that leads to the
        // paywall.
        assertFalse(episode.canBePlayed)
        playerViewModel.initializePlayerAndPlay(episode, screenName = "Home Screen")
        // Gives the view model a second of looper time to send its dialog.
        runUntil(1.0) { false }
        collecting.cancel()

        // single() requires exactly one dialog event, and the cast requires it to be a fragment
        // destination; either failure throws.
        assertEquals(R.id.paywallDialog, (dialogs.single() as IxmevoDialog.FragmentDialog.Destination).id)
        assertEquals(null, exoPlayer.currentMediaItem)
    }
}
