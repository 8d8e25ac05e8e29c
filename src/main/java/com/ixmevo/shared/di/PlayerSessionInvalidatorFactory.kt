/*
 * Creates a PlayerSessionInvalidator from the unqualified SwitchToNextEpisode binding and the
 * DialogSender registered under "main", the same one BatteryRestrictionsFactory uses. Resolution
 * fails if no DialogSender carries that name.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.player.PlayerSessionInvalidator
import com.ixmevo.shared.player.SwitchToNextEpisode
import com.ixmevo.shared.ui.dialog.DialogSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PlayerSessionInvalidatorFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, PlayerSessionInvalidator> {
    override fun invoke(scope: Scope, it: ParametersHolder): PlayerSessionInvalidator {
       return PlayerSessionInvalidator(
           scope.get<DialogSender>(named("main"), null),
           scope.get<SwitchToNextEpisode>(null, null)
       )
    }
}
