/*
 * Gets a UserSettingsDataStorage from the Koin scope of the supplied component callbacks each time
 * it is invoked. The nullable qualifier and parameter supplier go unchanged into get, and any
 * scope or definition error comes from that call.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserSettingsDataStorageFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> UserSettingsDataStorage {

    override fun invoke(): UserSettingsDataStorage =
        callbacks
            .getKoinScope()
            .get(UserSettingsDataStorage::class, qualifier, function)
}
