package common

import com.google.anymote.common.ErrorListener
import com.google.anymote.device.MessageReceiver

/**
 * Implements several small callbacks at once; [kind] selects the behaviour.
 * Built here: the Android TV remote session's listeners (ConnectionManager's kinds 26 and 27); the other kinds wait in
 * src/unbuilt/java/common/AnymoteSenderKinds.kt.
 */
class AnymoteSender(val kind: Int) : MessageReceiver, ErrorListener {

    override fun onData(type: String?, data: String?) {
        android.util.Log.d("AnymoteSender", "onData: $type / $data");
    }

    override fun onIoError(message: String?, e: Throwable?) {
        android.util.Log.d("AnymoteSender", "IoError: $message", e);
    }
}
