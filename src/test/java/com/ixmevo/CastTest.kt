package com.ixmevo

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.OptionsProvider
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import com.ixmevo.shared.player.CastMediaItemConverter
import com.ixmevo.shared.player.MediaSessionConnection
import com.ixmevo.shared.player.PlayerService
import com.ixmevo.shared.player.GetEpisodeStreamUrl
import com.ixmevo.shared.player.Media3ItemConverter
import com.ixmevo.shared.player.SwitchToNextEpisode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Cast, the parts that run without a Cast device: the options the Cast framework reads through the
 * manifest, the player's queue items as the CastPlayer hands them to the receiver and back, and the local player
 * taking the episode back when the session ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, shadows = [PacedAudioTrack::class])
class CastTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Advances the clock by [millis] in small steps, so the player's thread keeps up. */
    private fun advance(millis: Long) = repeat((millis / 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }

    /** The episode as the queue holds it, with its stream. */
    private fun queuedEpisode(id: Long) = runBlocking {
        val details = GlobalContext.get().get<EpisodesRepository>().getEpisodeDetails(id).data!!
        GlobalContext.get().get<GetEpisodeStreamUrl>().invoke(EpisodeUIModel.fromEpisode(details))
    }

    @Test
    fun theCastFrameworkFindsTheAppsOptionsProviderAndItsReceiver() {
        // The framework reads the provider's class name from the manifest and creates it.
        val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val name = metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val options = (Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(app)

        assertEquals("CAST_RECEIVER_APP_ID", options.receiverApplicationId)
        assertTrue(options.stopReceiverApplicationWhenEndingSession)
        assertTrue(options.castMediaOptions!!.mediaSessionEnabled)
        assertNull(options.castMediaOptions!!.notificationOptions)
    }

    @Test
    fun aQueuedEpisodeBecomesACastItemAndBack() {
        // Converted as the player service does for the CastPlayer.
        val episode = queuedEpisode(101)
        val item = Media3ItemConverter.episodeToMedia3Item(episode, AndroidAutoMediaId.fromId(episode.id.toString())) {}
        val converter = CastMediaItemConverter()

        val queueItem = converter.toMediaQueueItem(item)
        val media = queueItem.media!!
        assertEquals("101", media.contentId)
        assertTrue(media.contentUrl, media.contentUrl!!.endsWith("/audio/101.wav"))
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.streamType)
        assertEquals(episode.title, media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(101, media.metadata!!.getInt(MediaMetadata.KEY_QUEUE_ITEM_ID))

        val back = converter.toMediaItem(queueItem)
        assertEquals("101", back.mediaId)
        assertEquals(episode.title, back.mediaMetadata.title.toString())
        assertEquals(item.localConfiguration!!.uri, back.localConfiguration!!.uri)
    }

    @Test
    fun whenCastEndsTheLocalPlayerTakesTheEpisodeBackAtItsPosition() {
        val service = PlaybackHost.install()
        val exoPlayer = GlobalContext.get().get<ExoPlayer>()
        GlobalContext.get().get<SwitchToNextEpisode>().initializePlayerAndPlay(queuedEpisode(101))
        assertTrue(Screen.waitUntil { exoPlayer.isPlaying })
        advance(500)
        val position = exoPlayer.currentPosition

        // What CurrentPlayer.sessionUnavailable asks of the app's controller once the service holds the queue again.
        MediaSessionConnection.getInstance(app, ComponentName(app, PlayerService::class.java)).transportControls.run {
            playFromMediaId("101", null)
            pause()
        }
        advance(500)

        assertTrue(exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/audio/101.wav"))
        assertFalse(exoPlayer.playWhenReady)
        assertTrue("${exoPlayer.currentPosition} after $position", exoPlayer.currentPosition >= position)
        PlaybackHost.end(service)
    }
}

