/*
 * Turns StreamTypes into one JSON string and back, keeping JSON null as null in both directions.
 */
package com.ixmevo.shared.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.ixmevo.shared.data.models.StreamTypes

// Stored as the stream key and url joined by a separator.
class StreamTypesAdapter : TypeAdapter<StreamTypes>() {
    override fun write(out: JsonWriter?, value: StreamTypes?) {
        if (value == null) out?.nullValue() else out?.value(value.key + "{stream-key-url}" + value.url)
    }

    override fun read(`in`: JsonReader?): StreamTypes? {
        if (`in`?.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val value = `in`?.nextString() ?: ""
        // For example, "hls{stream-key-url}u" gives key "hls" and url "u", while text without the
        // separator becomes the key and leaves the url empty.
        val streamValue = value.split("{stream-key-url}")
        val streamKey = streamValue.getOrNull(0) ?: "progressive"
        val streamUrl = streamValue.getOrNull(1) ?: ""

        // from takes the url first and the key second, the reverse of the stored order.
        return StreamTypes.from(streamUrl, streamKey)
    }
}
