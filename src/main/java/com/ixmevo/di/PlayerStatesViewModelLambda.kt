/*
 * Supplies Koin with a PlayerStatesViewModel built from four scope lookups, including the player
 * instance. The lookups run in argument order, so the first unbound type throws before later ones
 * resolve.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.player.PlayerStatesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerStatesViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = PlayerStatesViewModel(
        analytics = scope.get(),
        connectivityChangesListener = scope.get(),
        switchToNextEpisode = scope.get(),
        exoPlayer = scope.get(),
    )
}
