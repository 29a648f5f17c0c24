/*
 * Implements Call for a single HTTP request on a client connection. It pairs a request side, built
 * from the parsed request, the input channel and both addresses, with a response side that uses
 * the output channel, the dispatchers and the optional pool.
 */
package app.server.http

import I6.m_2
import app.call.Call
import app.call.Environment
import app.http.Parameters
import app.parsing.HttpRequest
import app.request.RequestHandler
import app.response.Response
import app.util.Attributes
import connector.AttributeKeys
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.net.SocketAddress
import kotlin.coroutines.CoroutineContext

public class ServerConnection(
  override val environment: Environment,
  _request: HttpRequest,
  input: ByteReadChannel,
  output: ByteWriteChannel,
  engineDispatcher: CoroutineContext,
  appDispatcher: CoroutineContext,
  pool: m_2?,
  localAddress: SocketAddress?,
  remoteAddress: SocketAddress?,
) : Call {
  override val pipeline: Attributes = Attributes(1)
  val requestProcessor =
    DevicePairingMap(this, localAddress, remoteAddress, input, _request)
  val responseHandler =
    ResponseHandler(this, output, input, engineDispatcher, appDispatcher, pool)

  init {
    // Storing the response handler under responseKey lets code that holds only the call's
    // attributes reach it.
    pipeline.put(AttributeKeys.responseKey, responseHandler)
  }

  override val requestHandler: RequestHandler
    get() = requestProcessor

  /**
   * Each access calls readParameters again, because the getter keeps no cached value.
   */
  override val parameters: Parameters
    get() = requestProcessor.readParameters()

  override val response: Response
    get() = responseHandler
}
