/*
 * Creates a topics client only when the device's AdServices version is high enough, and runs each
 * fetch in a coroutine. create reads the version and picks a TopicsRequestBuilder built with
 * either 1 or 0. It returns null when neither tier applies. fetchTopics then delegates to that
 * builder.
 */
package topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import com.bumptech.glide.c_2
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import sdkinfo.AdServicesVersionInfo
import topics2.AdsTopicsRequest
import topics2.TopicsRequestBuilder
import topics2.TopicsResult

internal class TopicsClient(private val service: topics2.TopicsClient) {

    companion object {

        private fun getCompatVersion(): Int {
            // Below Android R the version is taken as 0, so create returns null there.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AdServicesVersionInfo.version()
            } else {
                0
            }
        }

        @JvmStatic
        fun create(context: Context): TopicsClient? {
            val versionCompat = getCompatVersion()
            val builder = when {
                // Version 5 or higher takes this branch and exactly 4 takes the next, while 3, for
                // example, falls through to null.
                versionCompat >= 5 -> {
                    val manager = context.getSystemService(TopicsManager::class.java)
                    TopicsRequestBuilder(manager, 1)
                }
                getCompatVersion() == 4 -> {
                    val manager = context.getSystemService(TopicsManager::class.java)
                    TopicsRequestBuilder(manager, 0)
                }
                else -> null
            }
            return builder?.let { TopicsClient(it) }
        }
    }

    fun fetchTopics(request: AdsTopicsRequest): ListenableFuture<TopicsResult> {
        // Each call opens a fresh scope on Dispatchers.Main and passes the resulting Deferred to
        // c_2.f.
        return c_2.f(CoroutineScope(Dispatchers.Main).async {
            service.fetchTopics(request)
        })
    }
}
