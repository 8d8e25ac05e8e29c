/*
 * Declares a Koin module that binds the player, cache and download services in one container. Most
 * bindings delegate to factory objects, passing the resolving scope and any call-site parameters.
 * The singleOf entries build classes by resolving each constructor argument from the same
 * container. Each single is built once per container on first lookup, so dependencies are resolved
 * when needed rather than in the order they are declared.
 */
package com.ixmevo.shared.di

import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.download.DownloadTracker
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.CurrentPlayerSource
import com.ixmevo.shared.player.CustomMediaNotificationProvider
import com.ixmevo.shared.player.GetEpisodeStreamUrl
import com.ixmevo.shared.player.PlayFromVoiceSearch
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.withOptions
import org.koin.core.qualifier.named
import org.koin.dsl.module

val serviceModuleShared = module {
    // Player related services
    single { PlaylistQueueFactory.invoke(this, it) }
    // Built eagerly when Koin starts rather than on first injection; also answers AudioSource.
    single(createdAtStart = true, definition = PlaylistSourceSingleOfFactory()) withOptions PlaylistSourceSecondaryTypes
    // Passing `it` forwards parameters given at injection time, but a single keeps whatever
    // parameters its first lookup supplied.
    single { MediaSessionConnectionFactory.invoke(this, it) }
    single { PlaybackPreparerFactory.invoke(this, it) }
    single { ExoPlayerFactory.invoke(this, it) }
    // --- Player playback flow ---
    single { PlayerPlaybackFlowFactory.invoke(this, it) }

    singleOf(::CurrentPlayer)
    // --- Database & caches ---
    single<DatabaseProvider> { StandaloneDatabaseProvider(androidContext()) }

    // Both caches share the Cache type, so consumers must ask for one by name; an unqualified
    // Cache lookup matches neither.
    single<Cache>(named("player-cache")) { PlayerLruCacheFactory.invoke(this, it) }
    single<Cache>(named("downloads-cache")) { DownloadsCacheFactory.invoke(this, it) }
    single(named("userAgent")) { UserAgentFactory.invoke(this, it) }
    single { HttpDataSourceFactory.invoke(this, it) }
    // Declared as factory, so each lookup yields a fresh data source factory, unlike the
    // surrounding singles.
    factory(named("online-source")) { PlayerCacheDataSourceFactory.invoke(this, it) }
    factory(named("offline-source")) { DownloadsCacheDataSourceFactory.invoke(this, it) }

    // --- Downloads infra ---
    single { DownloadManagerFactory.invoke(this, it) }
    singleOf(::DownloadTracker)

    // --- Cast ---
    single { CastContextFactory.invoke(this, it) }
    single { SwitchToNextEpisodeFactory.invoke(this, it) }
    singleOf(::GetEpisodeStreamUrl)
    singleOf(::PlayerQueueFromId)
    singleOf(::PlayFromVoiceSearch)
    singleOf(::CurrentPlayerSource)
    single { BatteryRestrictionsFactory.invoke(this, it) }
    // androidContext() only works if an Android context was registered when Koin started.
    single { CustomMediaNotificationProvider(androidContext()) }
    singleOf(::MarkAsPlayedManager)

    single { PlayerSessionInvalidatorFactory.invoke(this, it) }
}
