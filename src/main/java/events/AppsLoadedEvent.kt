package events

/**
 * Posted on the EventBus when a TV's app list has arrived; the apps screen rebuilds its list.
 */
class AppsLoadedEvent
