/*
 * Holds the slideshow state as LiveData plus a plain index into mediaList. It casts the current
 * item to the connected TV and drives auto-advance with a main-thread Handler and an ElapsedTimer.
 * mediaList must be assigned before any method that reads it is called.
 */
package fensatix

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.tvremote.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.tasks.TaskRunnable
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import tvcast.AppState
import tvcast.PhotoCastListener
import streaming.MediaServer

class FensaTixViewModel : ViewModel() {
    val isPlaying = MutableLiveData(false)
    /**
     * The starting value matches the one the play toggle writes when stopping.
     */
    val currentPage = MutableLiveData(2131624213)
    val elapsed = MutableLiveData(0L)
    val autoPlay = MutableLiveData(false)
    val controlsVisible = MutableLiveData(false)
    /**
     * Plain field, not LiveData: the pager and the listeners read it directly.
     */
    var currentIndex: Int = 0
    /**
     * Uses the main looper, so the delayed task posted here runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val timer = ElapsedTimer(this)
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which affects
     * currentItem and hasNext.
     */
    lateinit var mediaList: ArrayList<MediaItem>
    /**
     * These five fields point to the same objects as the fields above, not copies.
     */
    val isPlayingLive: MutableLiveData<Boolean> = isPlaying
    val currentPageLive: MutableLiveData<Int> = currentPage
    val elapsedLive: MutableLiveData<Long> = elapsed
    val autoPlayLive: MutableLiveData<Boolean> = autoPlay
    val controlsVisibleLive: MutableLiveData<Boolean> = controlsVisible

    fun currentItem(): MediaItem? {
        // With 3 items, index 3 returns null instead of throwing.
        return if (currentIndex < mediaList.size) mediaList[currentIndex] else null
    }

    fun hasNext(): Boolean {
        // For an empty list, size - 1 is -1, so this is false at index 0.
        return currentIndex < mediaList.size - 1
    }

    fun loadCurrentItem() {
        // Each call creates its own scope on the IO dispatcher, so the cast runs off the main
        // thread.
        currentItem()?.let { item ->
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    uploadMedia(item)
            }
        }
    }

    /** Shows the photo on the connected TV. */
    fun uploadMedia(item: MediaItem) {
        // The item is stored in AppState before the cast request is made.
        AppState.mediaItem = item
        // The MIME type is always image/jpeg, whatever the item's file.
        val mediaInfo = MediaInfo.Builder(MediaServer.url(item.path), "image/jpeg").setTitle(item.name).build()
        // Safe calls mean nothing is sent when no device is connected or it lacks the MediaPlayer
        // capability.
        AppState.connectedDevice?.getCapability(MediaPlayer::class.java)?.displayImage(mediaInfo, PhotoCastListener())
    }

    fun restartTimer() {
        // Pending callbacks are cleared first, so at most one delayed task is queued; with
        // autoPlay off, this only cancels.
        handler.removeCallbacksAndMessages(null)
        if (autoPlay.value!!) {
            // postDelayed takes milliseconds, so the task runs 7.5 seconds after the restart.
            handler.postDelayed(TaskRunnable(6, this, null), 7500)
            // Cancelling and zeroing elapsed before start makes the timer count from 0 in step
            // with the delayed task.
            timer.cancel()
            elapsed.value = 0L
            timer.start()
        }
    }
}
