/*
 * Gets Analytics from the Koin scope of any ComponentCallbacks owner, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.analytics.Analytics

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The scope lookup runs on each call of the returned lambda, not when the property is read.
 */
internal val AnalyticsInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> Analytics
    get() = { qualifier, parameters ->
        getKoinScope().get(Analytics::class, qualifier, parameters)
    }
