/*
 * Builds SavedPodcastEpisodesOrder on top of the LocalStorage bound in the Koin scope, taking
 * nothing from the injection parameters.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedPodcastEpisodesOrderFactory :
    Function2<Scope, ParametersHolder, SavedPodcastEpisodesOrder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedPodcastEpisodesOrder {
        return SavedPodcastEpisodesOrder(
            localStorage = scope.get<LocalStorage>()
        )
    }
}
