/*
 * Runs for each responded call. It first passes the call to the pipeline, then adds a Date header
 * built from a cached text, and a Server header with serverName, each only when the response lacks
 * it. lastDateMillis and the plugin config hold the cache across calls.
 */
package io.ktor.server.plugins.defaultheaders

import M6.w_2
import kotlin.jvm.internal.Ref
import o3.q_2
import v3.l_2
import v3.r_2

/**
 * Appends the configured headers and, when the response lacks them, the Date and Server headers
 */
internal class c_2(
    private val pipeline: q_2,
    private val serverName: String,
    private val lastDateMillis: Ref.LongRef,
    private val plugin: l_2,
    private val dateCacheMillis: Int,
    private val calendarHolder: d_2
) : suspend (r_2, v3.b_2, Any) -> Unit {

    override suspend fun invoke(context: r_2, call: v3.b_2, body: Any) {
        // This runs before the checks below, so any Date or Server header it sets makes them skip.
        pipeline.a(w_2(call, 1))

        if (!call.response.headers_2.E("Date")) {
            val response = call.response
            val lastDate = lastDateMillis.element
            val config = plugin.h as a_2
            // Example with dateCacheMillis 1000 and lastDate 5000: at 5999 the stored text is
            // reused, and at 6000 it is rebuilt. A zero starting lastDate makes the first call
            // rebuild.
            val now = System.currentTimeMillis()
            // The Date text is rebuilt at most once per dateCacheMillis
            if (lastDate + dateCacheMillis <= now) {
                lastDateMillis.element = now
                val date = O3.a_2.a(calendarHolder.get(), now)
                // Days are numbered 1 to 7 from Monday; any other value throws.
                val dayName = when (date.d) {
                    1 -> "Mon"
                    2 -> "Tue"
                    3 -> "Wed"
                    4 -> "Thu"
                    5 -> "Fri"
                    6 -> "Sat"
                    7 -> "Sun"
                    else -> throw NullPointerException()
                }
                val builder = StringBuilder()
                    .append("$dayName, ")
                    .append(G6.i_2.p0(2, date.f.toString()) + " ")
                val monthName = when (date.i) {
                    1 -> "Jan"
                    2 -> "Feb"
                    3 -> "Mar"
                    4 -> "Apr"
                    5 -> "May"
                    6 -> "Jun"
                    7 -> "Jul"
                    8 -> "Aug"
                    9 -> "Sep"
                    10 -> "Oct"
                    11 -> "Nov"
                    12 -> "Dec"
                    else -> throw NullPointerException()
                }
                val dateText = builder
                    .append("$monthName ")
                    .append(G6.i_2.p0(4, date.j.toString()))
                    .append(
                        " " + G6.i_2.p0(2, date.c.toString()) + ":" + G6.i_2.p0(2, date.b.toString()) +
                            ":" + G6.i_2.p0(2, date.a.toString()) + " "
                    )
                    .append("GMT")
                    .toString()
                config.cachedDateText = dateText
            }
            // The header is set from the stored text whether or not it was just rebuilt.
            S8.d_2.u(response, "Date", config.cachedDateText as String)
        }
        if (!call.response.headers_2.E("Server")) {
            S8.d_2.u(call.response, "Server", serverName)
        }
    }
}
