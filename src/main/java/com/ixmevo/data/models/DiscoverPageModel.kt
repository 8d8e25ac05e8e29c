/*
 * Exposes one shared top-level date formatter.
 */
package com.ixmevo.data.models

import org.threeten.bp.format.DateTimeFormatter

/**
 * Handles year-month-day text, such as four-digit years.
 */
val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
