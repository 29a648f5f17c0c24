/*
 * Holds the player screen's state as LiveData, fed by the media-control listener objects it owns,
 * and runs position polling on the main thread. PlayStateCallback starts and stops the polling as
 * the play state changes. seekTo writes the new position locally before sending the seek, and the
 * init block picks a thumbnail for the current media item.
 */
package app.sellero

import android.content.ContentUris
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.connectsdk.service.capability.MediaControl.PlayStateStatus

import solmenia.app.tvremote.model.Song

import tvcast.AppState

import runnables.CastsPostRunnable

import java.util.concurrent.TimeUnit

class SelleRoViewModel : ViewModel() {
    var progressTracking: Boolean = false
    var seeking: Boolean = false
    var volumeTracking: Boolean = false
    val playState = MutableLiveData(PlayStateStatus.Buffering)
    val position = MutableLiveData(0L)
    val duration = MutableLiveData(0L)
    val volume = MutableLiveData(0)
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main-looper handler. Each startProgressUpdates call posts it once after one
     * second, and stopProgressUpdates removes every pending post of it.
     */
    val progressRunnable = CastsPostRunnable(this, 7)
    val lastUpdate: Long = -1
    val thumbnailPath = MutableLiveData<String>()

    /**
     * These views are the same LiveData objects, not copies, so a write through either name
     * reaches the same observers.
     */
    val playStateView: MutableLiveData<PlayStateStatus> = playState
    val positionView: MutableLiveData<Long> = position
    val durationView: MutableLiveData<Long> = duration
    val volumeView: MutableLiveData<Int> = volume

    val positionCallback = PositionCallback(this)
    val durationCallback = DurationCallback(this)
    val playStateCallback = PlayStateCallback(this)
    val volumeCallback = VolumeCallback(this)
    var isPlayStateSubscribed: Boolean = false

    init {

        // With no current media item the thumbnail stays unset. Videos use their own thumbnail
        // path, songs use an album-art content URI built from albumId, and any other item gets a
        // fixed image address.
        AppState.mediaItem?.let {
            val thumb = if (it.isVideo()) {
                it.thumbnailPath
            } else {
                val song = it as? Song
                if (song != null) {
                    val albumId = song.albumId
                    val uri = Uri.parse("content://media/external/audio/albumart")
                    val albumArtUri = ContentUris.withAppendedId(uri, albumId)
                    albumArtUri.toString()
                } else {
                    "http://pluspng.com/img-png/music-png-1920.png"
                }
            }
            thumbnailPath.value = thumb
        }
    }

    fun seekTo(position: Long) {
        // With no media control it returns early, and the shown position is left unchanged.
        val mediaControl = AppState.mediaControl ?: return
        this.position.value = position
        mediaControl.seek(position, SelleRoSeekListener(this))
    }

    fun startProgressUpdates() {
        progressTracking = true
        handler.postDelayed(progressRunnable, TimeUnit.SECONDS.toMillis(1))
    }

    fun stopProgressUpdates() {
        progressTracking = false
        handler.removeCallbacks(progressRunnable)
    }
}
