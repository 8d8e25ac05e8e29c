/*
 * Creates an AccountMigrationViewModel on each call, resolving all six constructor dependencies
 * from the Koin scope by their declared types; the passed parameters are never read.
 */
package com.ixmevo.di

import com.ixmevo.accountmigration.AccountMigrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountMigrationViewModelFactory : Function2<Scope, ParametersHolder, AccountMigrationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountMigrationViewModel = AccountMigrationViewModel(
        userRepository = scope.get(),
        coroutineContext = scope.get(),
        dispatchersProvider = scope.get(),
        localStorage = scope.get(),
        logOut = scope.get(),
        appRegion = scope.get()
    )
}
