/*
 * Wires a PlaybackPreparer from nine scope bindings. Most are resolved by type alone, and three
 * are chosen by qualifier name: the two data source factories and a Long-to-Long Cache. Injection
 * parameters are unused.
 */
package com.ixmevo.shared.di

import androidx.media3.datasource.DataSource
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import com.ixmevo.shared.player.AudioSource
import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.PlayFromVoiceSearch
import com.ixmevo.shared.player.PlaybackPreparer
import com.ixmevo.shared.player.SwitchToNextEpisode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PlaybackPreparerFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, PlaybackPreparer> {
    override fun invoke(scope: Scope, it: ParametersHolder): PlaybackPreparer {
        // These are the same named factories ExoPlayerFactory resolves, so preparer and player
        // read through identical sources when those bindings are singletons.
        val onlineDataSource = scope.get<DataSource.Factory>(named("online-source"), null)

        val offlineDataSource = scope.get<DataSource.Factory>(named("offline-source"), null)

       return PlaybackPreparer(
           scope.get<AudioSource>(null, null),
           scope.get<SwitchToNextEpisode>(null, null),
           scope.get<CurrentPlayer>(null, null),
           onlineDataSource,
           offlineDataSource,
           scope.get<EpisodesStorage>(null, null),
           scope.get<PlayFromVoiceSearch>(null, null),
           scope.get<Cache<Long, Long>>(named("player-progress-cache"), null),
           scope.get<PlayerQueueFromId>(null, null)
       )
    }
}
