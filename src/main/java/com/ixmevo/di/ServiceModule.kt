/*
 * Builds the Koin module that wires playback, caching and downloads. One ExoPlayer reads media
 * through two data source factories: "online-source", backed by a size-limited cache, and
 * "offline-source", backed by a downloads cache that never evicts. Both factories share one HTTP
 * factory that sends a common user agent. The DownloadManager writes into the same downloads cache
 * that the offline source reads, so downloaded media plays from disk. Named qualifiers must match
 * exactly between each definition and each lookup.
 */
package com.ixmevo.di

import android.content.ComponentName
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.gms.cast.framework.CastContext
import com.ixmevo.R
import com.ixmevo.download.DownloadTracker
import com.ixmevo.player.exoplayer.CurrentPlayer
import com.ixmevo.player.exoplayer.CurrentPlayerSource
import com.ixmevo.player.exoplayer.CustomMediaSourceFactory
import com.ixmevo.shared.player.MediaSessionConnection
import com.ixmevo.player.exoplayer.PlayFromVoiceSearch
import com.ixmevo.player.exoplayer.PlayerService
import com.ixmevo.player.exoplayer.PlaybackPreparer
import com.ixmevo.player.queue.AudioSource
import com.ixmevo.player.queue.PlayerQueueFromId
import com.ixmevo.player.queue.PlaylistQueue
import com.ixmevo.player.queue.PlaylistSource
import com.ixmevo.ui.player.SwitchToNextEpisode
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val serviceModule = module {

    single { PlaylistQueue(get(), get(), get(), get()) }
    // Also bound to AudioSource, so a request for the interface returns this same PlaylistSource
    // singleton rather than a second instance.
    single {
        PlaylistSource(
            get(),
            get()
        )
    } bind AudioSource::class

    single {
        MediaSessionConnection.getInstance(
            androidContext(),
            ComponentName(androidContext(), PlayerService::class.java)
        )
    }
    // Both data source qualifiers point to factory definitions, so each injection here gets its
    // own CacheDataSource.Factory instance.
    single {
        PlaybackPreparer(
            get(),
            get(),
            get(),
            get(named("online-source")),
            get(named("offline-source")),
            get(),
            get(),
            get(named("player-progress-cache")),
            get()
        )
    }
    single {
        ExoPlayer.Builder(androidContext())
            .apply {
                setSeekBackIncrementMs(
                    androidContext().resources
                        .getInteger(R.integer.rewind_increment).toLong()
                )
                setSeekForwardIncrementMs(
                    androidContext().resources
                        .getInteger(R.integer.fast_forward_increment).toLong()
                )
                // Keeps at least 50 s and at most 500 s buffered. Playback starts once 2.5 s is
                // buffered, and needs 5 s buffered to resume after a rebuffer.
                setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(
                            50000,
                            500000,
                            2500,
                            5000
                        ).build()
                )
                // Holds one media source factory per data source, so CustomMediaSourceFactory can
                // choose between streamed and downloaded data.
                setMediaSourceFactory(
                    CustomMediaSourceFactory(
                        DefaultMediaSourceFactory(get<DataSource.Factory>(named("online-source"))),
                        DefaultMediaSourceFactory(get<DataSource.Factory>(named("offline-source"))),
                        get()
                    )
                )
            }
            .build().apply {
                // Passing true lets the player request and react to audio focus itself.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build(), true
                )
                // Pauses playback when audio output becomes noisy, for example when headphones are
                // unplugged.
                setHandleAudioBecomingNoisy(true)
                // Holds wake and Wi-Fi locks during playback so streaming continues while the
                // device sleeps.
                setWakeMode(C.WAKE_MODE_NETWORK)
            }
    }
    single { CurrentPlayer(get(), get(), get()) }
    // This database holds the index for both SimpleCache instances and the DownloadManager.
    single<DatabaseProvider> { StandaloneDatabaseProvider(androidContext()) }

    // Evicts least recently used content once the cache exceeds 100 × 1024 × 1024 = 104,857,600
    // bytes. Each SimpleCache needs its own directory, which is why this cache and the downloads
    // cache use different folders.
    single<Cache>(qualifier = named("player-cache")) {
        File(androidContext().filesDir, "cache").let { directory ->
            SimpleCache(
                directory,
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                get()
            )
        }
    }
    // NoOpCacheEvictor never removes content, so downloads stay on disk until something removes
    // them explicitly.
    single<Cache>(qualifier = named("downloads-cache")) {
        File(androidContext().filesDir, "downloads").let { directory ->
            SimpleCache(
                directory,
                NoOpCacheEvictor(),
                get()
            )
        }
    }
    single(named("userAgent")) {
        Util.getUserAgent(
            androidContext(),
            "Ixmevo android app"
        )
    }

    single {
        DefaultHttpDataSource.Factory()
            .setUserAgent(get<String>(named("userAgent")))
            .setAllowCrossProtocolRedirects(true)
    }

    // Reads from the player cache first and fetches misses over HTTP. The fetched data is written
    // back into the cache.
    factory<DataSource.Factory>(named("online-source")) {
        CacheDataSource.Factory()
            .setCache(get(named("player-cache")))
            .setUpstreamDataSourceFactory(get<DefaultHttpDataSource.Factory>())
    }
    // Setting a null write sink means HTTP fallbacks are never stored, so only the DownloadManager
    // adds content to the downloads cache.
    factory<DataSource.Factory>(named("offline-source")) {
        CacheDataSource.Factory()
            .setCache(get(named("downloads-cache")))
            .setUpstreamDataSourceFactory(get<DefaultHttpDataSource.Factory>())
            .setCacheWriteDataSinkFactory(null)
    }
    // Created on first request rather than at startup. Download work runs on the IO dispatcher's
    // thread pool, and at most two downloads run at once.
    single(createdAtStart = false) {
        DownloadManager(
            androidContext(),
            get(),
            get(named("downloads-cache")),
            get(named("offline-source")),
            Dispatchers.IO.asExecutor()
        ).apply {
            maxParallelDownloads = 2
        }
    }
    single(createdAtStart = false) {
        DownloadTracker(
            get(),
            get(),
            get()
        )
    }
    single {
        CastContext.getSharedInstance()
    }
    single {
        SwitchToNextEpisode(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("player-progress-cache")),
            get(),
            get(),
        )
    }
    single { PlayerQueueFromId(get()) }
    single { PlayFromVoiceSearch(get(), get()) }

    single { CurrentPlayerSource(get()) }
}
