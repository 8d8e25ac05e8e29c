/*
 * Gets the ConnectivityChangesListener from the caller's Koin scope, passing on the optional
 * qualifier and the parameters producer.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.utils.ConnectivityChangesListener

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is cached here. Each call of the lambda asks the scope again, so the instance's lifetime
 * depends on how Koin defines it.
 */
internal val ConnectivityChangesListenerInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> ConnectivityChangesListener
    get() = { qualifier, parameters ->
        getKoinScope().get(ConnectivityChangesListener::class, qualifier, parameters)
    }
