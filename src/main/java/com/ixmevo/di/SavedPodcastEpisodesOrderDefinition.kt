/*
 * Koin factory that builds SavedPodcastEpisodesOrder on the local storage binding from the scope;
 * unlike the other definitions here it returns that type rather than a ViewModel.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedPodcastEpisodesOrderDefinition : (Scope, ParametersHolder) -> SavedPodcastEpisodesOrder {
    override fun invoke(scope: Scope, params: ParametersHolder): SavedPodcastEpisodesOrder {
        val storage: LocalStorage = scope.get(qualifier = null, parameters = null)
        return SavedPodcastEpisodesOrder(storage)
    }
}
