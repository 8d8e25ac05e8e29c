/*
 * Gson adapter that flattens a StreamTypes value into one string with a fixed marker between key
 * and url, then splits the string back on read.
 */
package com.ixmevo.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixmevo.shared.data.models.StreamTypes

// Stored as "<key>{stream-key-url}<url>"
class StreamTypesAdapter : TypeAdapter<StreamTypes?>() {
    override fun write(out: JsonWriter?, value: StreamTypes?) {
        if (value == null) {
            out?.nullValue()
            return
        }
        out?.value("${value.key}{stream-key-url}${value.url}")
    }

    override fun read(reader: JsonReader?): StreamTypes {
        val keyAndValue = reader?.nextString()
            .orEmpty()
            .split("{stream-key-url}")
        val key = keyAndValue.getOrNull(0) ?: "progressive"
        val url = keyAndValue.getOrNull(1) ?: ""
        // from takes the url first and the key second.
        return StreamTypes.from(url, key)
    }
}
