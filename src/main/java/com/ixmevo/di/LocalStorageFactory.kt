/*
 * Wraps the SharedPreferences that the Koin scope provides in a LocalStorage, so obtaining
 * LocalStorage depends on a SharedPreferences definition being registered.
 */
package com.ixmevo.di

import android.content.SharedPreferences
import com.ixmevo.shared.data.local.LocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalStorageFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val sharedPreferences: SharedPreferences = scope.get<SharedPreferences>()
        return LocalStorage(sharedPreferences)
    }
}
