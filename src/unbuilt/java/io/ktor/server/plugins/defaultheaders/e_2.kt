package io.ktor.server.plugins.defaultheaders

import java.util.TimeZone
import kotlin.jvm.internal.Ref
import o3.q_2
import v3.l_2
import v3.u_2

/**
 * Enables Default Headers support that appends the configured headers and the Server and Date response headers
 */
internal object e_2 : (l_2) -> Unit {
    override fun invoke(builder: l_2) {
        val config = builder.h as a_2
        @Suppress("UNCHECKED_CAST")
        val values = config.a.b_3 as Map<String, List<String>>
        // The version is only looked up when no Server header is configured
        val serverName: String = if (values["Server"] == null) {
            // Uses the manifest version of the config class's package. Falls back to "debug" when
            // there is none.
            config.javaClass.`package`.implementationVersion ?: "debug"
        } else {
            "debug"
        }

        val pipeline = q_2(values)
        // Created once here and shared by all calls, so the Date cache spans requests.
        var lastDateMillis = Ref.LongRef()
        // GMT matches the "GMT" suffix written into the Date text.
        val calendarHolder = d_2(TimeZone.getTimeZone("GMT")!!)
        // With no version available this gives "Ktor/debug".
        val server = "Ktor/$serverName"
        val interceptor = c_2(
            pipeline,
            server,
            lastDateMillis,
            builder,
            1000, // Date header cache time in milliseconds
            calendarHolder
        ) // Closure

        val phase = J3.b_2.j
        // Hooks the interceptor into the onCallRespond phase.
        builder.d.add(
            v3.p_2(
                phase,
                o0.p_2(phase, builder, "onCallRespond", v3.v_2(interceptor, null), u_2.a, 1)
            )
        )
    }
}
