/*
 * Supplies Koin with an EnvoySharingModalViewModel, resolving repository, envoyRemainingGifts,
 * appRegionConfig and envoyAnalytics from the scope, each by the type of the parameter it fills.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.sharing.EnvoySharingModalViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnvoySharingModalViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        EnvoySharingModalViewModel(
            repository = scope.get(),
            envoyRemainingGifts = scope.get(),
            appRegionConfig = scope.get(),
            envoyAnalytics = scope.get(),
        )
}
