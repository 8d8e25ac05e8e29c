package com.ixmevo

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.player.MediaSessionConnection
import com.ixmevo.shared.player.PlayerService
import com.ixmevo.shared.utils.EpisodesConverter
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration

/**
 * What a device gives playback and Robolectric lacks, for the tests and the launcher (with the PacedAudioTrack
 * shadow in their @Config): a PCM decoder, the player service running and bound.
 */
object PlaybackHost {
    private val app get() = RuntimeEnvironment.getApplication()

    fun install(): ServiceController<PlayerService> {
        addPcmDecoder()
        return bindPlayerService()
    }

    /** Ends [service] and the app's player, as the end of the process would. */
    fun end(service: ServiceController<PlayerService>) {
        service.destroy()
        releasePlayer()
    }

    /**
     * The player is a Koin single that the service does not release; one left from an earlier test keeps its playback
     * thread running beside the next.
     */
    fun releasePlayer() = GlobalContext.get().get<ExoPlayer>().release()

    /** Runs the main looper (the clock the player's thread also reads) until [done] or [seconds] of real time. */
    fun runUntil(seconds: Double = 10.0, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        return done()
    }

    /** As [runUntil] for 5 s, drawing [main]'s screen each step: MotionLayout moves its transitions as it draws. */
    fun runDrawing(main: MainActivity, done: () -> Boolean): Boolean {
        val bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)
        return runUntil(5.0) { Screen.draw(main, bitmap); done() }
    }

    /** MainActivity started, its consent message accepted. */
    fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (runUntil(8.0) { "Accept" in Screen.texts(main) }) Screen.click(main, "Accept")
        return main
    }

    /** The episode as the home feed hands it to the player: the app's own repository and converter. */
    fun episode(id: Long): EpisodeUIModel {
        val episode = runBlocking { GlobalContext.get().get<EpisodesRepository>().getEpisodeDetails(id) }.data!!
        return GlobalContext.get().get<EpisodesConverter>().convert(listOf(episode)).single()
    }

    /** What a device has and Robolectric lacks: a decoder for PCM audio (the WAV's samples), passing them through. */
    private fun addPcmDecoder() {
        val name = "test.audio.raw"
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
    }

    /** The app's controller connection is kept for the process; each test is a new process here. */
    private fun forgetMediaSessionConnection() {
        MediaSessionConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The player service running, its binder handed to whoever binds it (the app's media controller). */
    private fun bindPlayerService(): ServiceController<PlayerService> {
        val service = Robolectric.buildService(PlayerService::class.java).create()
        val component = ComponentName(app, PlayerService::class.java)
        listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE).forEach { action ->
            val intent = Intent(action).setClassName(app, PlayerService::class.java.name)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.get().onBind(intent))
        }
        // The app's controller connection (made at start, when the service could not be bound) binds afresh.
        forgetMediaSessionConnection()
        MediaSessionConnection.getInstance(app, component)
        return service
    }

}

/**
 * Robolectric's AudioTrack counts every written frame as played at once, so a 5 s tone would end at its first write.
 * On a device the track plays in time: here its playback head moves with the clock while it plays (the host's part).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedMs = 0L
    private var playingSince = -1L

    private fun now() = SystemClock.uptimeMillis()

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = now()
    }

    @Implementation
    protected fun pause() {
        Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "pause")
        if (playingSince >= 0) playedMs += now() - playingSince
        playingSince = -1
    }

    @Implementation
    protected fun stop() {
        Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "stop")
        if (playingSince >= 0) playedMs += now() - playingSince
        playingSince = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0
        written = 0
        if (playingSince >= 0) playingSince = now()
    }

    /** Takes no more than the track's buffer holds beyond what it has played. */
    private fun room(size: Int): Int {
        val frame = track.channelCount * 2
        val pending = written - getPlaybackHeadPosition().toLong() * frame
        return maxOf(0L, minOf(size.toLong(), track.bufferSizeInFrames.toLong() * frame - pending)).toInt()
    }

    private var written = 0L

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int =
        super.native_write_byte(data, offset, room(size), format, blocking).also { if (it > 0) written += it }

    @Implementation
    override fun native_write_native_bytes(data: java.nio.ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(data, position, room(size), format, blocking).also { if (it > 0) written += it }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val ms = playedMs + if (playingSince >= 0) now() - playingSince else 0
        return minOf(super.getPlaybackHeadPosition().toLong(), ms * track.sampleRate / 1000).toInt()
    }
}
