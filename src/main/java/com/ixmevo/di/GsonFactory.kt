/*
 * Builds the Gson instance with three custom adapters. ZonedDateTime and StreamTypes values are
 * written as strings and EpisodeDownloadState values as integers, and each is read back through
 * the matching adapter in this package.
 */
package com.ixmevo.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.ui.episode.EpisodeDownloadState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.threeten.bp.ZonedDateTime

internal object GsonFactory : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson {
        // registerTypeAdapter binds each adapter to that exact class, so subclasses of these types
        // are not handled by these adapters.
        return GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
            .registerTypeAdapter(
                EpisodeDownloadState::class.java,
                EpisodeDownloadStateAdapter()
            )
            .registerTypeAdapter(StreamTypes::class.java, StreamTypesAdapter())
            .create()
    }
}
