/*
 * Creates the shared Gson with custom adapters that write ZonedDateTime as ISO text,
 * EpisodeDownloadState as an integer, and StreamTypes as its key and url joined into one string.
 */
package com.ixmevo.shared.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.threeten.bp.ZonedDateTime

internal object GsonFactory : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): Gson {
        // Each call builds a fresh Gson, and any type without a registered adapter falls back to
        // Gson's default reflection.
        return GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
            .registerTypeAdapter(EpisodeDownloadState::class.java, EpisodeDownloadStateAdapter())
            .registerTypeAdapter(StreamTypes::class.java, StreamTypesAdapter())
            .create()
    }
}
