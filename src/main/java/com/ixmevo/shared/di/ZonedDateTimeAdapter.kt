package com.ixmevo.shared.di

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.threeten.bp.ZonedDateTime

/**
 * Round-trips through ISO text: write uses toString and read parses it back.
 */
class ZonedDateTimeAdapter : TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter?, value: ZonedDateTime?) {
        out?.value(value.toString())
    }

    override fun read(`in`: JsonReader?): ZonedDateTime {
        return ZonedDateTime.parse(`in`?.nextString())
    }
}
