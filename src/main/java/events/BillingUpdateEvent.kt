package events

/**
 * Posted on the EventBus when what the paywalls show may have changed (the consent flow posts it); the upgrade
 * screens redraw their plans and prices on it.
 */
class BillingUpdateEvent
