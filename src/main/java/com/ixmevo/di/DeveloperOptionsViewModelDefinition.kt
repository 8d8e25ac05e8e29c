/*
 * Builds a DeveloperOptionsViewModel for Koin: invoke resolves eight dependencies from the given
 * scope by type alone, then passes them positionally to the constructor. The parameters holder is
 * ignored, so values a caller supplies at injection time have no effect.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.DebugAnalyticsLogger
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.ui.settings.developerOptions.DeveloperOptionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeveloperOptionsViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val settingsStorage: UserSettingsDataStorage = scope.get(qualifier = null, parameters = null)
        val appVersionStorage: AppVersionStorage = scope.get(qualifier = null, parameters = null)
        val environment: Environment = scope.get(qualifier = null, parameters = null)
        val refreshEvent: GlobalContentRefreshEvent = scope.get(qualifier = null, parameters = null)
        val analyticsLogger: DebugAnalyticsLogger = scope.get(qualifier = null, parameters = null)
        // Context is resolved like any other binding, so the scope must hold an unqualified
        // Context definition or this lookup throws before the view model is built.
        val context: Context = scope.get(qualifier = null, parameters = null)
        val localStorage: LocalStorage = scope.get(qualifier = null, parameters = null)
        val navigator: Navigator = scope.get(qualifier = null, parameters = null)
        // Arguments follow the constructor's positional order, the same order as the lookups
        // above.
        return DeveloperOptionsViewModel(settingsStorage, appVersionStorage, environment, refreshEvent, analyticsLogger, context, localStorage, navigator)
    }
}
