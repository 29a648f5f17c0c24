/*
 * Each run increments BillingManager.retryAttempt first, so the count already includes the attempt
 * now starting.
 */
package billing

/**
 * Posted by BillingManager.scheduleReconnect after the billing service disconnected: counts the
 * attempt and connects again.
 */
class BillingRunnable(val manager: BillingManager) : Runnable {
    override fun run() {
        manager.retryAttempt++
        manager.connectIfNeeded()
    }
}
