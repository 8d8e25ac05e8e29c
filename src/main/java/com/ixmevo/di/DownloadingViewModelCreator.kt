/*
 * Builds a DownloadingViewModel for Koin by resolving each of its eight dependencies from the
 * given scope and passing them in order.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadingViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Arguments are matched by position, so their order must follow the constructor's
        // parameters, and each get throws if the scope has no binding for that type; the
        // parameters holder is ignored, so callers cannot pass values at creation time.
        return DownloadingViewModel(
            scope.get<DownloadManager>(),
            scope.get<Context>(),
            scope.get<EpisodesStorage>(),
            scope.get<UserSettingsDataStorage>(),
            scope.get<DialogSender>(),
            scope.get<Analytics>(),
            scope.get<DispatchersProvider>(),
            scope.get<EpisodeAnalyticsLoggerFacade>()
        )
    }
}
