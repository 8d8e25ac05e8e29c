/*
 * Turns ISO-8601 date-time strings into display text: a numeric year-month-day in the device zone,
 * or a short month-and-day label in the app locale.
 */
package com.ixmevo.shared.utils

import android.content.Context
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class IsoDateTimeFormatter(
    private val context: Context
) {
    fun toYearMonthDateFormat(date: String): String {
        // Parsing throws on input without an offset or zone; the shift to the device zone can move
        // the shown day away from the day written in the input.
        val dateTime = ZonedDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
        val localDateTime = dateTime.withZoneSameInstant(ZoneId.systemDefault())
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return localDateTime.format(formatter)
    }

    /**
     * Null input gives null; the month is abbreviated in the app locale, its first letter
     * capitalized and dots removed, and the zone from the input is kept with no conversion.
     */
    fun toShortPublishDateFormat(date: String?): String? = date?.let {
        val dateTime = ZonedDateTime.parse(it)
        val locale = context.getAppLocale()
        return dateTime.format(DateTimeFormatter.ofPattern("MMM d", locale))
            .replaceFirstChar { char -> char.uppercase(locale) }
            .replace(".", "")
    }
}
