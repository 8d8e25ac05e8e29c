/*
 * Resolves GlobalSnackbarViewModel through Koin, scoped to the activity's viewModelStore so that
 * the model is tied to that store's lifetime.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.ui.GlobalSnackbarViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * When extrasProducer is null, the activity's defaultViewModelCreationExtras are used. Otherwise
 * its result replaces them entirely. No key is passed, and the qualifier goes to Koin as given.
 */
internal val GlobalSnackbarViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> GlobalSnackbarViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            GlobalSnackbarViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
