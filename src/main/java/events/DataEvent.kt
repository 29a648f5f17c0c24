/*
 * A mutable holder whose payload starts null and is set after construction.
 */
package events

/**
 * Posted on the EventBus when the connected TV changes or sends data; payload is what it sent, if anything.
 */
class DataEvent {
    var payload: Any? = null
}
