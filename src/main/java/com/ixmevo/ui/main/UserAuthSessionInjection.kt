/*
 * Gets UserAuthSession from the receiver's Koin scope, passing the optional qualifier and the
 * parameters producer to the lookup unchanged.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.feature.user.UserAuthSession

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The lookup is repeated on each call of the lambda. Whether the same instance comes back depends
 * on how Koin defines it.
 */
internal val UserAuthSessionInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> UserAuthSession
    get() = { qualifier, parameters ->
        getKoinScope().get(UserAuthSession::class, qualifier, parameters)
    }
