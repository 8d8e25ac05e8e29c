/*
 * Resolves PlayerStatesViewModel through Koin, keeping it in the receiving activity's
 * viewModelStore and drawing dependencies from that activity's Koin scope.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.shared.player.PlayerStatesViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The extras producer is optional. If it is null, the activity's defaultViewModelCreationExtras
 * are used. The qualifier and parameters producer are handed straight to resolveViewModel with no
 * custom key.
 */
internal val PlayerStatesViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> PlayerStatesViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            PlayerStatesViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
