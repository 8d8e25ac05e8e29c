/*
 * Builds the HTTP data source factory used as upstream by the cache-backed sources, tagging
 * requests with the string registered under the "userAgent" qualifier.
 */
package com.ixmevo.shared.di

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Default data source provider
 */
@OptIn(UnstableApi::class)
internal object HttpDataSourceFactory : Function2<Scope, ParametersHolder, DefaultHttpDataSource.Factory> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DefaultHttpDataSource.Factory {
        // Cross-protocol redirects are enabled so an http URL redirecting to https, or the
        // reverse, is followed instead of failing.
        return DefaultHttpDataSource.Factory().setUserAgent(scope.get<String>(named("userAgent")))
            .setAllowCrossProtocolRedirects(true)
    }
}
