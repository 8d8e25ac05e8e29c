/*
 * Resolves the AccountMigrationViewModel for an activity through Koin, taking an optional
 * qualifier, an optional creation-extras producer and an optional parameters producer.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.ixmevo.accountmigration.AccountMigrationViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Each read of the property builds a new lambda. When no extras producer is passed, the activity's
 * default creation extras are used. The model is held in the activity's viewModelStore with no
 * custom key.
 */
internal val AccountMigrationViewModelProvider: ComponentActivity.(Qualifier?, (() -> CreationExtras)?, (() -> ParametersHolder)?) -> AccountMigrationViewModel
    get() = { qualifier, extrasProducer, parameters ->
        resolveViewModel(
            AccountMigrationViewModel::class, viewModelStore,
            extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
            key = null, qualifier = qualifier, parameters = parameters, scope = getKoinScope()
        )
    }
