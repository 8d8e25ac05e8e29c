/*
 * Assembles ClearPreviousUserData from four dependencies taken from the Koin scope: the Media3
 * DownloadManager, the episodes and user repositories, and a DispatchersProvider. Nothing comes
 * from the injection parameters.
 */
package com.ixmevo.di

import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.ui.user.ClearPreviousUserData
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClearPreviousUserDataFactory :
    Function2<Scope, ParametersHolder, ClearPreviousUserData> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearPreviousUserData {
        // The get calls run in argument order, so the first missing binding is the one Koin
        // reports, and the later ones are never resolved.
        return ClearPreviousUserData(
            downloadManager = scope.get<DownloadManager>(),
            episodesRepository = scope.get<EpisodesRepository>(),
            userRepository = scope.get<UserRepository>(),
            dispatchersProvider = scope.get<DispatchersProvider>(),
        )
    }
}
