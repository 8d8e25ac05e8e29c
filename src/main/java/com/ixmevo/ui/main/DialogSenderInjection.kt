/*
 * Gets the DialogSender from the receiver's Koin scope, passing the optional qualifier and the
 * parameters producer through to the lookup.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.ui.dialog.DialogSender

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is stored here. Each call of the lambda performs a new scope lookup.
 */
internal val DialogSenderInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> DialogSender
    get() = { qualifier, parameters ->
        getKoinScope().get(DialogSender::class, qualifier, parameters)
    }
