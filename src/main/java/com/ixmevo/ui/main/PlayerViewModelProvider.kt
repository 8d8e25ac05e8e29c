/*
 * Resolves PlayerViewModel through Koin for a ComponentActivity, binding it to the activity's
 * viewModelStore and Koin scope.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.shared.player.PlayerViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * If no extras producer is given, the activity's default creation extras are used. The null key,
 * the qualifier and the parameters go to resolveViewModel together in one call.
 */
internal val PlayerViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> PlayerViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            PlayerViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
