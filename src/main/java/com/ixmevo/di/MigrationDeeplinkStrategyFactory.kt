/*
 * Creates a MigrationDeeplinkStrategy that receives an AccountMigrationViewModel and local storage
 * from the scope, so it depends on the view model's definition resolving.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.MigrationDeeplinkStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MigrationDeeplinkStrategyFactory : Function2<Scope, ParametersHolder, MigrationDeeplinkStrategy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MigrationDeeplinkStrategy = MigrationDeeplinkStrategy(
        accountMigrationViewModel = scope.get(),
        localStorage = scope.get()
    )
}
