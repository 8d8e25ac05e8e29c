/*
 * Gson adapter that writes a ZonedDateTime as its toString text and parses it back with
 * ZonedDateTime.parse.
 */
package com.ixmevo.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.threeten.bp.ZonedDateTime

class ZonedDateTimeAdapter : TypeAdapter<ZonedDateTime?>() {
    override fun write(out: JsonWriter?, value: ZonedDateTime?) {
        // A null value writes JSON null.
        out?.value(value?.toString())
    }

    override fun read(reader: JsonReader?): ZonedDateTime? {
        // An explicit JSON null is consumed and returned as null without calling parse.
        if (reader?.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return ZonedDateTime.parse(reader?.nextString())
    }

}
