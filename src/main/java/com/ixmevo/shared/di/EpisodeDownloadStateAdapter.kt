/*
 * Converts EpisodeDownloadState to and from a plain JSON integer for Gson, using toInt when
 * writing and EpisodeDownloadState.fromInt when reading.
 */
package com.ixmevo.shared.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixmevo.shared.feature.download.EpisodeDownloadState

class EpisodeDownloadStateAdapter : TypeAdapter<EpisodeDownloadState>() {
    override fun write(out: JsonWriter?, value: EpisodeDownloadState?) {
        out?.value(value?.toInt())
    }

    override fun read(`in`: JsonReader?): EpisodeDownloadState {
        // If there is no reader, the value falls back to 0.
        val value = `in`?.nextInt() ?: 0
        return EpisodeDownloadState.fromInt(value, 0)
    }
}
