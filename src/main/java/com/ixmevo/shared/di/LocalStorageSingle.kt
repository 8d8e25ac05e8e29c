/*
 * Wraps the SharedPreferences resolved from the scope in a new LocalStorage; which preferences
 * file that is depends entirely on the SharedPreferences binding.
 */
package com.ixmevo.shared.di

import android.content.SharedPreferences
import com.ixmevo.shared.data.local.LocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalStorageSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val sharedPreferences: SharedPreferences = scope.get(SharedPreferences::class, null, null)
        return LocalStorage(sharedPreferences)
    }
}
