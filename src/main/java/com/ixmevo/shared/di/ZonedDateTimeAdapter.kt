/*
 * Gson adapter that writes ZonedDateTime as its toString text and reads it back with
 * ZonedDateTime.parse, keeping JSON null as null.
 */
package com.ixmevo.shared.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.threeten.bp.ZonedDateTime

class ZonedDateTimeAdapter : TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter?, value: ZonedDateTime?) {
        if (value == null) out?.nullValue() else out?.value(value.toString())
    }

    override fun read(`in`: JsonReader?): ZonedDateTime? {
        if (`in`?.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // toString gives ISO form with offset and zone, which parse accepts, so values round-trip;
        // malformed text throws DateTimeParseException.
        return ZonedDateTime.parse(`in`?.nextString())
    }
}
