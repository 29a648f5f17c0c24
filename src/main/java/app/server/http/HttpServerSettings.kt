/*
 * Groups host, port, idle timeout in seconds and address reuse for an HTTP server.
 */
package app.server.http

data class HttpServerSettings(
  val host: String,
  val port: Int,
  val connectionIdleTimeoutSeconds: Long,
  val reuseAddress: Boolean = false,
)
