/*
 * A suspend body whose only step is BillingManager.connectIfNeeded, run on whatever coroutine
 * invokes it.
 */
package billing

import kotlinx.coroutines.CoroutineScope

/**
 * Runs after the billing client is built: starts its connection. The result arrives in
 * BillingManager.onBillingSetupFinished.
 */
class InitBillingTask(val manager: BillingManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.connectIfNeeded()
    }
}
