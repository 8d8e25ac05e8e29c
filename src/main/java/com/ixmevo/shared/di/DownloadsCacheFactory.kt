/*
 * Creates the on-disk SimpleCache for downloaded media in a "downloads" folder under the app's
 * files directory, indexed through the database provider taken from the scope.
 */
package com.ixmevo.shared.di

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Simple cache provider to be used for exoplayer downloads
 */
internal object DownloadsCacheFactory : Function2<Scope, ParametersHolder, Cache> {

    @OptIn(UnstableApi::class)
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Cache {
        // NoOpCacheEvictor never removes content, so the folder grows until downloads are deleted
        // explicitly; Media3 throws if a second SimpleCache opens the same folder while one is
        // still live.
        return SimpleCache(
            File(scope.androidContext().filesDir, "downloads"),
            NoOpCacheEvictor(),
            scope.get()
        )
    }
}
