/*
 * Koin definition lambda that wraps whichever LocalStorage the scope resolves in an
 * AppVersionStorage, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AppVersionStorageDefinition: Function2<Scope, ParametersHolder, AppVersionStorage> = { scope, _ ->
    AppVersionStorage(scope.get<LocalStorage>())
}
