/*
 * Holds the online image search state as LiveData and fetches result pages. A call to search
 * either starts a new query, resetting items and flags, or appends the next page. Responses are
 * delivered on the main thread to ImageSearchCallback, which updates the LiveData and may call
 * search again.
 */
package app.imageonline

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.helper.NDKNativeKeyHelper
import solmenia.app.tvremote.model.GGImageItem

import network.GoogleApiFactory

public class ImageOnlineViewModel : ViewModel() {
    public val imageItems = MutableLiveData<List<GGImageItem>?>()
    public val loadingFlag = MutableLiveData<Boolean>(false)
    public val emptyFlag = MutableLiveData<Boolean>(false)
    public var currentQuery: String = "Hello"
    /**
     * Incremented for each new query; responses carrying an older value are ignored, so a slow
     * reply for a previous phrase cannot overwrite the current list.
     */
    private var searchGeneration = 0

    public val publicImages = imageItems

    public val publicLoading = loadingFlag

    public val publicEmpty = emptyFlag

    public fun search(query: String, append: Boolean) {

        if (!append) {
            // do not continue search the same phrase
            if (currentQuery == query && (imageItems.value?.size?:0) > 0) {
                return
            }

            currentQuery = query
            searchGeneration++
            imageItems.value = emptyList()
            loadingFlag.value = true
            emptyFlag.value = false
        }

        // Firebase log
        val bundle = Bundle()
        val eventName = "zz_search_image_online"
        val eventName2 = eventName.substring(0, minOf(40, eventName.length))
        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName2, bundle)

        val service = GoogleApiFactory.createApiService()
        var count = 9
        // firstIndex is 1-based and continues after the items already held.
        val firstIndex = (imageItems.value?.size?:0) + 1
        // Caps the total at 100 items: with 95 held, firstIndex is 96 and count becomes 5; with
        // more than 100 held, the request is dropped.
        if (firstIndex + 8 >= 100) {
            val max = 100 - (firstIndex - 1)
            if (max >= 0) {
                count = max
            } else {
                return
            }
        }

        val password = NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getPassword()
        val googleCustomSearchCX = NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getGoogleCustomSearchCX()
        val key = password
        val cx = googleCustomSearchCX
        // Captures the query and generation so the callbacks compare against the values at request
        // time.
        val query = currentQuery
        val generation = searchGeneration
        service.searchImages(key, cx, query, count, firstIndex, "image")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ if (generation == searchGeneration) ImageSearchCallback(append, this).invoke(it) }, { if (generation == searchGeneration) ImageSearchCallback(this, append).invoke(it) })

    }

}
