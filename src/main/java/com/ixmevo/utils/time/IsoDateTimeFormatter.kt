/*
 * Turns an ISO date-time string into a yyyy-MM-dd date in the device's default zone, so an instant
 * near midnight can land on a different day.
 */
package com.ixmevo.utils.time

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class IsoDateTimeFormatter {

    companion object {
        private val yearMonthDayFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }

    fun toYearMonthDateFormat(date: String): String {
        return ZonedDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(yearMonthDayFormat)
    }
}
