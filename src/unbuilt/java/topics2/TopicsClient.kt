/*
 * Wraps the platform TopicsManager callback API as a suspend call and converts its response into a
 * TopicsResult of TopicEntry values. fetchTopics builds the request through the open buildRequest
 * hook, then suspends until the manager reports a result or an error. It copies each returned
 * topic's taxonomy version, model version and id, in order. An error resumes the coroutine with
 * that exception, so fetchTopics throws it.
 */
package topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.os.OutcomeReceiver
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsClient(
    val topicsManager: TopicsManager
) {

    /**
     * The base request sets only the SDK name, so shouldRecordObservation is ignored unless a
     * subclass overrides this method.
     */
    open fun buildRequest(request: AdsTopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }
    
    open suspend fun fetchTopics(request: AdsTopicsRequest): TopicsResult = 
        fetchTopicsSuspend(request)

    private suspend fun fetchTopicsSuspend(
        request: AdsTopicsRequest
    ): TopicsResult {
        
        val topicsRequest = buildRequest(request)
        
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                topicsRequest,
                // Runs the callback on the calling thread
                Executor { command -> command.run() },
                object : OutcomeReceiver<GetTopicsResponse, Exception> {
                    override fun onResult(result: GetTopicsResponse) {
                        continuation.resume(result)
                    }
                    
                    override fun onError(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }
        
        // An empty topic list from the manager yields a TopicsResult with an empty list.
        val topics = response.getTopics()
        val topicsList = ArrayList<TopicEntry>()
        
        for (topic in topics) {
            topicsList.add(
                TopicEntry(
                    topic.taxonomyVersion,
                    topic.modelVersion,
                    topic.topicId
                )
            )
        }
        
        return TopicsResult(topicsList)
    }
}
