/*
 * The Parcelable form is the subclass's simple name, plus the Intent for Connect. CREATOR reads
 * the name back and returns the matching singleton object; any name it does not know comes back as
 * Stop.
 */
package solmenia.app.mirror.service.notification

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import solmenia.app.tvremote.service.AppService

/**
 * What the app asks of the mirroring service (AppService.onStartCommand reads it from the extra EXTRA_PARCELABLE):
 * Resume starts mirroring (the screen-capture leave is asked first), Connect brings the capture leave's data, Stop
 * ends mirroring, Reset forgets a refused leave, Pause / DelayedPause hold the frames, Mute clears an error, Exit
 * closes the service.
 */
sealed class IntentAction : Parcelable {
    object Stop : IntentAction()
    object Pause : IntentAction()
    object Resume : IntentAction()
    object Exit : IntentAction()
    object Reset : IntentAction()
    object DelayedPause : IntentAction()
    object Mute : IntentAction()
    class Connect(val data: Intent) : IntentAction()

    /** Hands this action to the service, starting it in the foreground when it does not run. */
    fun handle(context: Context) {
        /**
         * startForegroundService obliges the started service to call startForeground promptly;
         * Notifier.showNotification is the call in this code that does that.
         */
        ContextCompat.startForegroundService(
            context, Intent(context, AppService::class.java).putExtra("EXTRA_PARCELABLE", this)
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // simpleName is the tag that createFromParcel matches, so renaming a subclass means
        // renaming its string there too, or the action is read back as Stop.
        dest.writeString(javaClass.simpleName)
        // Connect's Intent follows the name and is read back in that order.
        if (this is Connect) dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentAction> {
            override fun createFromParcel(source: Parcel): IntentAction = when (source.readString()) {
                "Connect" -> Connect(source.readParcelable(Intent::class.java.classLoader)!!)
                "Pause" -> Pause
                "Resume" -> Resume
                "Exit" -> Exit
                "Reset" -> Reset
                "DelayedPause" -> DelayedPause
                "Mute" -> Mute
                else -> Stop
            }

            override fun newArray(size: Int) = arrayOfNulls<IntentAction>(size)
        }
    }
}
