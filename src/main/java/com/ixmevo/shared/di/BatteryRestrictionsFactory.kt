/*
 * Builds a BatteryRestrictions for Koin by resolving its four dependencies from the given scope.
 * The DialogSender is the one registered under the "main" qualifier, and the others are
 * unqualified bindings. Parameters passed at injection time are ignored.
 */
package com.ixmevo.shared.di

import android.content.Context
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.ui.dialog.DialogSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BatteryRestrictionsFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, BatteryRestrictions> {
    override fun invoke(scope: Scope, it: ParametersHolder): BatteryRestrictions {
       return BatteryRestrictions(
           scope.get<Context>(null, null),
           scope.get<DialogSender>(named("main"), null),
           scope.get<ApplicationFields>(null, null),
           scope.get<LocalStorage>(null, null)
       )
    }
}
