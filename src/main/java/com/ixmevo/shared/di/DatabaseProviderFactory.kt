/*
 * Supplies Media3's DatabaseProvider as a StandaloneDatabaseProvider over the Koin Android
 * context. StandaloneDatabaseProvider manages its own SQLite database, which Media3 download and
 * cache index classes accept.
 */
package com.ixmevo.shared.di

import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseProviderFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, DatabaseProvider> {
    override fun invoke(scope: Scope, it: ParametersHolder): DatabaseProvider {
       return StandaloneDatabaseProvider(
           scope.androidContext()
       )
    }
}
