/*
 * Supplies Koin with a WhatsNewViewModel, resolving its only dependency, whatsNewScreenRepository,
 * from the scope by type and returning it as a plain ViewModel.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.whatsNew.WhatsNewViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WhatsNewViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return WhatsNewViewModel(
            whatsNewScreenRepository = scope.get()
        )
    }
}
