package com.ixmevo.shared.di

import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import com.google.android.gms.cast.framework.CastContext
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.download.DownloadTracker
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.queue.PlaylistSource
import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.CurrentPlayerSource
import com.ixmevo.shared.player.CustomMediaNotificationProvider
import com.ixmevo.shared.player.GetEpisodeStreamUrl
import com.ixmevo.shared.player.MediaSessionConnection
import com.ixmevo.shared.player.PlayFromVoiceSearch
import com.ixmevo.shared.player.PlaybackPreparer
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.player.PlayerSessionInvalidator
import com.ixmevo.shared.player.SwitchToNextEpisode
import java.io.File
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val serviceModuleShared = module {
    // Player related services
    single { PlaylistQueue() }
    // Built eagerly when Koin starts rather than on first injection.
    singleOf(::PlaylistSource) { createdAtStart() }
    single { MediaSessionConnection() }
    single { PlaybackPreparer() }
    single<ExoPlayer> { ExoPlayer.Builder(androidContext()).build() }
    // --- Player playback flow ---
    single { PlayerPlaybackFlow() }

    singleOf(::CurrentPlayer)
    // --- Database & caches ---
    single<DatabaseProvider> { StandaloneDatabaseProvider(androidContext()) }

    // --- Player Cache ---
    single<Cache>(named("player-cache")) {
        SimpleCache(
            File(androidContext().cacheDir, "media3-cache"),
            LeastRecentlyUsedCacheEvictor(50L * 1024 * 1024),
            get<DatabaseProvider>()
        )
    }
    // Shared by DownloadManager and the offline source, so downloads written here are readable
    // offline.
    single<Cache>(named("downloads-cache")) {
        SimpleCache(
            File(androidContext().filesDir, "video"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            get<DatabaseProvider>()
        )
    }
    single<String>(named("userAgent")) { myUserAgent(androidContext()) }
    single { DefaultHttpDataSource.Factory() }
    // A factory, so each lookup builds a new DefaultDataSource.Factory that reuses the single HTTP
    // factory.
    factory<DataSource.Factory>(named("online-source")) {
        DefaultDataSource.Factory(
            androidContext(),
            get<DefaultHttpDataSource.Factory>()
        )
    }
    factory<DataSource.Factory>(named("offline-source")) {
        // Reads only what downloads already stored: with no upstream and no write sink, uncached
        // data is neither fetched nor written.
        CacheDataSource.Factory()
            .setCache(get<Cache>(qualifier = named("downloads-cache")))
            .setUpstreamDataSourceFactory(null)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    // --- Downloads infra ---
    single {
        DownloadManager(
            androidContext(),
            get<DatabaseProvider>(),
            get<Cache>(qualifier = named("downloads-cache")),
            get<DataSource.Factory>(qualifier = named("online-source")),
            Executors.newSingleThreadExecutor()
        ).apply {
            // At most three downloads run at once.
            maxParallelDownloads = 3
            // Downloads wait while there is no network or device storage is low.
            requirements = Requirements(
                Requirements.NETWORK or Requirements.DEVICE_STORAGE_NOT_LOW
            )
        }
    }
    singleOf(::DownloadTracker)

    // --- Cast ---
    single { CastContext.getSharedInstance(androidContext()) }
    single { SwitchToNextEpisode() }
    singleOf(::GetEpisodeStreamUrl)
    singleOf(::PlayerQueueFromId)
    singleOf(::PlayFromVoiceSearch)
    singleOf(::CurrentPlayerSource)
    singleOf(::BatteryRestrictions)
    single { BatteryRestrictions(androidContext()) }
    single { CustomMediaNotificationProvider(androidContext()) }
    singleOf(::MarkAsPlayedManager)

    single { PlayerSessionInvalidator() }
}
