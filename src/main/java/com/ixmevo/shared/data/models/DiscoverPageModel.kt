/*
 * Shared ThreeTen formatter for dates as four-digit year, month and day.
 */
package com.ixmevo.shared.data.models

import org.threeten.bp.format.DateTimeFormatter

val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
