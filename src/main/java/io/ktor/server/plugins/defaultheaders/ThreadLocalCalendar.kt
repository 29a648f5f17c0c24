/*
 * Gives each thread its own Calendar fixed to one timezone, created lazily with the root locale.
 */
package io.ktor.server.plugins.defaultheaders

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Per-thread calendar in the given timezone
 */
internal class ThreadLocalCalendar(val timeZone: TimeZone) : ThreadLocal<Calendar>() {
    override fun initialValue(): Calendar = Calendar.getInstance(timeZone, Locale.ROOT)
}
