/*
 * Builds a DownloadTracker from the scope's Context, Media3 DownloadManager and Crashlytics
 * logger, each resolved by type with no qualifier. Injection parameters are unused, so extra
 * arguments passed at resolution are ignored.
 */
package com.ixmevo.shared.di

import android.content.Context
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.feature.download.DownloadTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadTrackerFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, DownloadTracker> {
    override fun invoke(scope: Scope, it: ParametersHolder): DownloadTracker = DownloadTracker(scope.get<Context>(), scope.get<DownloadManager>(), scope.get<FirebaseCrashlyticsLogger>())
}
