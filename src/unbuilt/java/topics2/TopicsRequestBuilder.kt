/*
 * A TopicsClient whose request shape depends on a mode fixed at construction. Only mode 1 sends
 * shouldRecordObservation; every other value, including 0 and negatives, uses the base request
 * with the SDK name alone.
 */
package topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class TopicsRequestBuilder(
    topicsManager: TopicsManager,
    val mode: Int
) : TopicsClient(topicsManager) {

    override fun buildRequest(request: AdsTopicsRequest): GetTopicsRequest {
        return when (mode) {
            1 -> {
                // Mode 1 also passes the observation flag
                GetTopicsRequest.Builder()
                    .setAdsSdkName(request.adsSdkName)
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            else -> {
                super.buildRequest(request)
            }
        }
    }
}
