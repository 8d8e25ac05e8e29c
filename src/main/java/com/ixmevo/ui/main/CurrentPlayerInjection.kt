/*
 * Gets CurrentPlayer from the Koin scope of a ComponentCallbacks receiver. The qualifier and
 * parameters producer go to Koin exactly as given.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.player.CurrentPlayer

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The lookup happens again on each call of the lambda, not once when the property is read.
 */
internal val CurrentPlayerInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> CurrentPlayer
    get() = { qualifier, parameters ->
        getKoinScope().get(CurrentPlayer::class, qualifier, parameters)
    }
