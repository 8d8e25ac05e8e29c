/*
 * Gets the PushNotificationsClient from the Koin scope of the ComponentCallbacks receiver,
 * forwarding the optional qualifier and the parameters producer.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks

import com.ixmevo.shared.feature.notifications.PushNotificationsClient

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A new scope lookup is made on each call of the returned lambda. Nothing is held by this
 * property.
 */
internal val PushNotificationsClientInjection: ComponentCallbacks.(Qualifier?, (() -> ParametersHolder)?) -> PushNotificationsClient
    get() = { qualifier, parameters ->
        getKoinScope().get(PushNotificationsClient::class, qualifier, parameters)
    }
