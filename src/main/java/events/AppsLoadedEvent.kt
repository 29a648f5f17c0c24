package events

/**
 * Posted on the EventBus when the connected TV's app list (and its icons) has been loaded, or cannot be.
 */
class AppsLoadedEvent
