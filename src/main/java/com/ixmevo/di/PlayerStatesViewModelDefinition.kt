/*
 * Koin factory for PlayerStatesViewModel: analytics, a connectivity listener, the next-episode
 * switcher and an ExoPlayer instance are resolved from the scope as unqualified bindings and
 * handed to the constructor in that order.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.SwitchToNextEpisode
import com.ixmevo.shared.utils.ConnectivityChangesListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerStatesViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val analytics: Analytics = scope.get(qualifier = null, parameters = null)
        val listener: ConnectivityChangesListener = scope.get(qualifier = null, parameters = null)
        val switchToNextEpisode: SwitchToNextEpisode = scope.get(qualifier = null, parameters = null)
        // The ExoPlayer comes from the scope rather than being built here, so its lifetime is set
        // by its own Koin definition.
        val player: ExoPlayer = scope.get(qualifier = null, parameters = null)
        return PlayerStatesViewModel(analytics, listener, switchToNextEpisode, player)
    }
}
