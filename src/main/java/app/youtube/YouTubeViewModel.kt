/*
 * Runs YouTube searches and publishes the results, the loading state and the empty state as
 * LiveData. A new search resets the state and the repository's page token. An append reuses
 * lastQuery and that token to fetch the next page. The query runs on the IO dispatcher, and the
 * results are applied back in viewModelScope. A generation counter makes results from a replaced
 * search get dropped.
 */
package app.youtube

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.YTVideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.DialogHelper
import app.ui.YouTubeRepository
import java.io.IOException

class YouTubeViewModel(context: Context) : ViewModel() {
    val items = MutableLiveData<List<YTVideoItem>>()
    val loading = MutableLiveData(false)
    val empty   = MutableLiveData(false)

    val youTubeRepository = YouTubeRepository(context)
    var lastQuery = "Hello"
    private var searchGeneration = 0

    fun search(query: String, append: Boolean) {
        if (!append) {
            val size = items.value?.size ?: 0
            // Repeating the query already on screen does nothing; the same query with no items
            // runs again.
            if (lastQuery == query && size > 0) {
                return
            }
            lastQuery = query
            searchGeneration++
            // A new search starts at its first page.
            youTubeRepository.nextPageToken = null
            items.value = emptyList()
            loading.value = true
            empty.value = false
        }

        val bundle2 = Bundle()
        val name = "zz_search_youtube_video"
        val eventName = if (name.length > 40) name.substring(0, 40) else name
        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle2)
        // Appends do not bump the generation, so a pending append is discarded once a new search
        // starts.
        val generation = searchGeneration
        viewModelScope.launch {
            val results = withContext(Dispatchers.IO) {
                youTubeRepository.searchList?.let { search ->
                    // An append asks for the next page of the search on show (lastQuery).
                    search.setQ(lastQuery)
                    search.setPageToken(youTubeRepository.nextPageToken)

                    // Pages hold at most 30 videos.
                    search.setMaxResults(30)
                    try {
                        val response = search.execute()
                        // The token is kept for the next append.
                        youTubeRepository.nextPageToken = response.getNextPageToken()
                        val found = response.getItems()
                        return@withContext if (found != null) DialogHelper.parseVideoResults(found.iterator()) else ArrayList<YTVideoItem>()
                    } catch (e: IOException) {
                        // A failed search falls back to the empty list below
                    }
                }
                // Reached when the repository has no search request or the request threw
                // IOException.
                emptyList<YTVideoItem>()
            }
            // An answer to a search that a newer one replaced is dropped.
            if (generation != searchGeneration) return@launch

            if (append) {
                // An append yields old items plus the new page, so YouTubeCallback can insert only
                // the range past the old size.
                items.value = items.value!!.toMutableList().apply { addAll(results) }
            } else {
                items.value = results as List<YTVideoItem>?
                empty.value = results.isEmpty()
            }
            loading.value = false
        }

    }
}
