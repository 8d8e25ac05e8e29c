/*
 * Returns the app's private SharedPreferences file named "com.ixmevo"; Android hands back the same
 * instance for the same name, so each resolution reads and writes one store.
 */
package com.ixmevo.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        return scope.androidContext().getSharedPreferences("com.ixmevo", Context.MODE_PRIVATE)
    }
}
