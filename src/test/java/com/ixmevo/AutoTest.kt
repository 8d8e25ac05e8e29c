/*
 * Robolectric tests that connect a media3 MediaBrowser to PlayerService the way a car host does.
 * They check the library tree, playback of a chosen item, playback from a search query, and the
 * root a signed-out app offers. setUp installs the service before building the browser, and
 * tearDown releases the browser before ending the service. Each browser call returns a future,
 * which await waits on through Screen.waitUntil. playing waits until ExoPlayer is playing the
 * expected media id.
 */
package com.ixmevo

import android.content.ComponentName
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.player.PlayerService
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * Android Auto and voice: a car's media browser connects to the app's player service, browses the
 * backend's episodes through it and plays them, also from a spoken query.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [PacedAudioTrack::class])
class AutoTest : BackendTest() {
    /**
     * These are getters, so each use reads the current test's application and Koin context.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val exoPlayer get() = GlobalContext.get().get<ExoPlayer>()
    private lateinit var service: ServiceController<PlayerService>
    private lateinit var browser: MediaBrowser

    @Before
    fun setUp() {
        // The controller is kept so tearDown can end the same service.
        service = PlaybackHost.install()
        // The car's host connects to the service the app declares as a media library.
        browser = await(
            MediaBrowser.Builder(app, SessionToken(app, ComponentName(app, PlayerService::class.java)))
                .setApplicationLooper(Looper.getMainLooper()).buildAsync()
        )
    }

    @After
    fun tearDown() {
        browser.release()
        PlaybackHost.end(service)
    }

    /**
     * The test asserts the future is done before calling get(), so a stalled call fails the test
     * instead of blocking it.
     */
    private fun <T> await(future: ListenableFuture<T>): T {
        assertTrue(Screen.waitUntil { future.isDone })
        return future.get()
    }

    /**
     * Requests page 0 with up to 100 children and no extra options.
     */
    private fun children(parentId: String): LibraryResult<*> = await(browser.getChildren(parentId, 0, 100, null))

    /**
     * The cast assumes the result succeeded and holds a list of MediaItem.
     */
    @Suppress("UNCHECKED_CAST")
    private fun items(parentId: String) = (children(parentId).value as List<MediaItem>)

    private fun api() = GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized()

    /**
     * Bookmarks the podcast through the authorized API. That is what puts it under my-podcasts and
     * its episodes under listen-now.
     */
    private fun follow(podcastId: Long) = runBlocking { api().bookmarkPodcast(podcastId) }

    /**
     * This is true only once the player is playing and its current item carries the given media
     * id.
     */
    private fun playing(mediaId: String) = Screen.waitUntil { exoPlayer.isPlaying && exoPlayer.currentMediaItem?.mediaId == mediaId }

    @Test
    fun aCarBrowsesTheLibraryPlaysAnEpisodeAndPlaysWhatIsAskedFor() {
        // Podcast 2 is followed first, so the listen-now and my-podcasts lists below are not
        // empty.
        follow(2)
        assertEquals("root", await(browser.getLibraryRoot(null)).value!!.mediaId)
        assertEquals(listOf("listen-now", "my-podcasts", "my-library"), items("root").map { it.mediaId })
        assertEquals(listOf("downloads"), items("my-library").map { it.mediaId })
        // listen-now ids may carry a suffix after '#', so only the part before it is compared. The
        // ids are sorted because order is not checked.
        assertEquals(listOf("201", "202", "203"), items("listen-now").map { it.mediaId.substringBefore('#') }.sorted())
        val podcast = items("my-podcasts").single()
        assertEquals("Pocket Improv", podcast.mediaMetadata.title.toString())
        // The podcast item's own mediaId is the parent id for its episodes.
        val episodes = items(podcast.mediaId)
        assertEquals(listOf("The Space Dentist", "Scenes from a Lift", "Grandma's Secret Band").sorted(),
            episodes.map { it.mediaMetadata.title.toString() }.sorted())

        // A tap on an episode in the car.
        val episode = episodes.first { it.mediaMetadata.title.toString() == "Scenes from a Lift" }
        browser.setMediaItem(episode)
        browser.prepare()
        browser.play()
        // The failure message shows the current media id and any player error.
        assertTrue("${exoPlayer.currentMediaItem?.mediaId} ${exoPlayer.playerError}", playing("201"))

        // "Play the space dentist" said to the assistant.
        browser.setMediaItem(MediaItem.Builder().setRequestMetadata(
            MediaItem.RequestMetadata.Builder().setSearchQuery("the space dentist").build()).build())
        browser.prepare()
        browser.play()
        // A request holding only a search query is matched by title, and here that resolves to
        // episode 202.
        assertTrue("${exoPlayer.currentMediaItem?.mediaId} ${exoPlayer.playerError}", playing("202"))
    }

    @Test
    fun withNothingFollowedTheListsAreEmptyAndAVoiceQueryPlaysNothing() {
        runBlocking { api().unBookmarkPodcast(2) } // followed if the first test ran before (one backend per class)
        assertEquals(emptyList<MediaItem>(), items("listen-now"))
        assertEquals(emptyList<MediaItem>(), items("my-podcasts"))

        browser.setMediaItem(MediaItem.Builder().setRequestMetadata(
            MediaItem.RequestMetadata.Builder().setSearchQuery("the space dentist").build()).build())
        browser.play()
        // Waits only 3 seconds and expects no item to be set in that time.
        assertFalse(Screen.waitUntil(3) { exoPlayer.currentMediaItem != null })
    }

    @Test
    fun anUnknownParentIsRefusedAndAnUnknownPodcastHasNoEpisodes() {
        // An unknown parent id is refused with an error code, while a podcast id that matches
        // nothing just yields an empty list.
        assertEquals(LibraryResult.RESULT_ERROR_NOT_SUPPORTED, children("car-settings").resultCode)
        assertEquals(emptyList<MediaItem>(), items("podcast-999"))
    }

    @Test
    @Config(application = HostApplication::class)
    fun aSignedOutAppOffersOnlyTheSignInNotice() {
        // With HostApplication no one is signed in, so the root holds a single notice that can be
        // neither played nor browsed.
        val root = await(browser.getLibraryRoot(null)).value!!
        val notice = items(root.mediaId).single()
        assertEquals("You are not signed in!", notice.mediaMetadata.title.toString())
        assertFalse(notice.mediaMetadata.isPlayable!! || notice.mediaMetadata.isBrowsable!!)
    }
}
