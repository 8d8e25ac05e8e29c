/*
 * Builds SwitchToNextEpisode by resolving its fourteen constructor arguments from the Koin scope
 * in positional order.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.player.SwitchToNextEpisode
import com.ixmevo.shared.ui.dialog.DialogSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SwitchToNextEpisodeFactory : Function2<Scope, ParametersHolder, SwitchToNextEpisode> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SwitchToNextEpisode {
        // Because the arguments are positional, their order must match the constructor; the eighth
        // is the Long-to-Long cache named "player-progress-cache" and the ninth the "main" dialog
        // sender, while the rest resolve by inferred parameter type.
        return SwitchToNextEpisode(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<Cache<Long, Long>>(named("player-progress-cache")),
            scope.get<DialogSender>(named("main")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
