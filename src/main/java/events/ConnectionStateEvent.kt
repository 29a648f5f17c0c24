package events

/**
 * Posted on the EventBus when a TV answers the app's connection: refused is true when the TV did not allow the app.
 */
class ConnectionStateEvent(val refused: Boolean)
