/*
 * Gson adapter that stores an EpisodeDownloadState as its integer form and rebuilds it with
 * fromInt.
 */
package com.ixmevo.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixmevo.ui.episode.EpisodeDownloadState

class EpisodeDownloadStateAdapter : TypeAdapter<EpisodeDownloadState?>() {

    override fun write(out: JsonWriter?, value: EpisodeDownloadState?) {
        // A null value reaches value(Number) as null, which writes JSON null.
        out?.value(value?.toInt())
    }

    override fun read(reader: JsonReader?): EpisodeDownloadState {
        // A null reader falls back to 0.
        return EpisodeDownloadState.fromInt(
            reader?.nextInt() ?: 0,
            0
        )
    }
}
