/*
 * Gets UserInfoSession from the Koin scope of any ComponentCallbacks receiver, with an optional
 * qualifier and parameters producer.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.feature.user.UserInfoSession

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The scope is queried on each invocation of the returned lambda, not cached when the property is
 * read.
 */
internal val UserInfoSessionInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> UserInfoSession
    get() = { qualifier, parameters ->
        getKoinScope().get(UserInfoSession::class, qualifier, parameters)
    }
