/*
 * Resolves DownloadingViewModel for a ComponentActivity through Koin's resolveViewModel, using the
 * activity's own viewModelStore and Koin scope.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.ui.downloads.DownloadingViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Extras come from the given producer, or from the activity's defaults if that producer is null.
 * The key is null, and the qualifier and parameters are forwarded unchanged.
 */
internal val DownloadingViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> DownloadingViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            DownloadingViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
