/*
 * Resolves MigrationDialogsViewModel for an activity through Koin, combining the activity's
 * viewModelStore and Koin scope with the caller's qualifier, extras and parameters.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.rating.MigrationDialogsViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The getter returns a new lambda on each access. Inside it, a missing extras producer falls back
 * to the activity's default creation extras before resolveViewModel is called with a null key.
 */
internal val MigrationDialogsViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> MigrationDialogsViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            MigrationDialogsViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
