/*
 * Factory object whose each call builds a fresh a_2 instance.
 */
package io.ktor.server.plugins.defaultheaders

internal object b_2 : () -> a_2 {
    override fun invoke(): a_2 = a_2()
}
