/*
 * Constructs a DeveloperOptionsViewModel from eight dependencies pulled out of a Koin scope. Five
 * of them are first resolved into locals, in the order written. The other three are resolved
 * inline while the constructor arguments are evaluated.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.ui.settings.developerOptions.DeveloperOptionsViewModel
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context

class DeveloperOptionsViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val userSettingsDataStorage = scope.get<UserSettingsDataStorage>()
        val appVersionStorage = scope.get<AppVersionStorage>()
        val environment = scope.get<Environment>()
        val globalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>()
        val context = scope.get<Context>()
        // The untyped scope.get() calls infer their type from the named constructor parameter they
        // fill, so changing that parameter's type changes what the scope is asked for.
        return DeveloperOptionsViewModel(
            userSettingsDataStorage = userSettingsDataStorage,
            appVersionStorage = appVersionStorage,
            environment = environment,
            globalContentRefreshEvent = globalContentRefreshEvent,
            debugAnalyticsLogger = scope.get(),
            context = context,
            localStorage = scope.get(),
            navigator = scope.get(),
        )
    }
}
