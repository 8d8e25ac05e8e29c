/*
 * Koin definition that builds BatteryRestrictions from a Context, a dialog sender, application
 * fields and local storage, all taken from the scope; any passed parameters are ignored.
 */
package com.ixmevo.shared.di

import android.content.Context
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.ui.dialog.DialogSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BatteryRestrictionsDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return BatteryRestrictions(scope.get<Context>(), scope.get<DialogSender>(), scope.get<ApplicationFields>(), scope.get<LocalStorage>())
    }
}
