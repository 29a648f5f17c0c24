/*
 * Builds a ServerConnection from a parsed request and the client connection's channels, addresses
 * and pool. It then adds a receive phase ahead of ReceivePhases.before for 100-continue
 * expectations and runs the server pipeline on the call. Request headers and URI are released
 * afterwards whatever the outcome.
 */
package app.server.http

import app.connection.ClientConnection
import app.parsing.HttpRequest
import app.pipeline.Phase
import app.request.ReceivePhases

suspend fun handleConnectionContinuation(server: HttpServer, request: HttpRequest, settings: ClientConnection) {
  val environment = server.host.environment()
  val call =
    ServerConnection(
      environment,
      request,
      settings.input,
      settings.output,
      server.engineDispatcher,
      server.appDispatcher,
      settings.pool,
      settings.localAddress,
      settings.remoteAddress
    )

  try {
    try {
      val expectedPhase = Phase("ExpectedHeaderPhase")
      // The phase must exist in the pipeline before it can be intercepted. The handler receives
      // the expectation value and the status line to write to the output.
      call.requestProcessor.receivePipeline.insertPhase(ReceivePhases.before, expectedPhase)
      call.requestProcessor.receivePipeline.intercept(
        expectedPhase,
        Expect100Handler(
          call,
          server,
          "100-continue",
          settings.output,
          "HTTP/1.1 100 Continue\r\n"
        )
      )

      androidx.work.y_2.y { server.pipeline.execute(call, Unit) }
    } catch (cause: Throwable) {
      // Throwables from setup or the pipeline are caught here and passed along with the call to J
      // instead of propagating.
      com.bumptech.glide.c_2.J(call, cause)
    }
  } finally {
    // Running this in finally releases the headers and URI even when handling throws.
    call.requestProcessor.request.headers.release()
    call.requestProcessor.request.uri.release()
  }
}
