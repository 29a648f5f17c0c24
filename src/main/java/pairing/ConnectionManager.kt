/*
 * Owns the single live connection to one Android TV device. It opens a mutually authenticated TLS
 * socket to deviceIp and port, wraps the socket's streams in an Anymote device adapter held by an
 * AnymoteSender, and starts a sender thread. The client identity and the trusted certificates come
 * from keyStoreHolder, which CreateIdentityTask and PairingThread fill before connect can succeed.
 * context, activityHolder, keyStoreHolder, deviceIp and port must all be set before connect,
 * because each is dereferenced there without a check. disconnect undoes a session in any state,
 * cancels a PairingThread and clears every per-session field.
 */
package pairing

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.google.anymote.common.AnymoteFactory
import com.google.anymote.common.RemoteConfig
import com.google.gson.Gson
import app.ui.devices.DeviceListUpdater
import connection.ConnectionCallback
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.AndroidTVApp
import listeners.AnymoteListener
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

class ConnectionManager {
    /**
     * Must be assigned before connect, which reads the package name and version from it.
     */
    lateinit var context: Context
    var deviceIp: String? = null
    var port = 0
    var deviceName: String? = null
    var handlerThread: HandlerThread? = null
    var handler: Handler? = null
    var keyStoreHolder: KeyStoreHolder? = null
    var pairingThread: PairingThread? = null
    var dialog: AlertDialog? = null
    var socket: SSLSocket? = null
    var anymoteSender: AnymoteSender? = null
    /**
     * Counts failed socket attempts that qualify for a retry; once it passes 3, connect does
     * nothing.
     */
    var connectFailures: Int = 0
    /**
     * Incremented by PairingThread when key or socket setup fails; below 3 it regenerates the
     * identity, and at 3 it stops pairing.
     */
    var pairingFailures: Int = 0
    /**
     * A synchronized list, so it can be touched from several threads; disconnect empties it.
     */
    val pending = Collections.synchronizedList( ArrayList<Any>())
    var senderThread: Thread? = null
    /**
     * Set by disconnect and cleared by connect just before a new sender thread starts.
     */
    var stopped: Boolean = false
    /**
     * Filled once from the bundled apps_list JSON; it stays empty if that resource can't be read.
     */
    var apps = ArrayList<AndroidTVApp>()

    lateinit var activityHolder: ConnectionCallback

    /**
     * Reads the raw resource line by line and joins the lines without newlines, which JSON parsing
     * tolerates; only IOException is caught, so any other exception from parsing propagates out of
     * the constructor.
     */
    init {
        try {
            val inputStream: InputStream = RemoteApplication.instance!!.applicationContext.resources.openRawResource(
                R.raw.apps_list
            )
            val reader = BufferedReader(InputStreamReader(inputStream))
            val newBuilder = StringBuilder()
            var line: String? = null as String?
            while ((reader.readLine().also({ line = it })) != null) {
                newBuilder.append(line)
            }
            val json = newBuilder.toString()
            if (json != null) {
                val gson = Gson()
                val jsonData: Array<AndroidTVApp> = gson.fromJson<Array<AndroidTVApp>>(
                    json,
                    Array<AndroidTVApp>::class.java
                )
                // Copied into a mutable ArrayList rather than kept as the parsed array.
                apps = ArrayList(Arrays.asList(*jsonData))
            }
        } catch (ignored: IOException) {
        }
    }

    fun connect() {
         // Guards the retry budget: once the counter has reached 4, connect returns without
         // touching the socket or any callback.
         if(connectFailures>3){
            return
        }
        var failed = false
        try {
            socket = openSslSocket()
        } catch (e: SSLException) {
            Log.e("AndroidTVPairing", "(SSL) Could not create socket to $e")
            failed = true
            // Retries recurse. Starting at 0, failures raise the counter to 1, 2 and 3, and each
            // one retries; the fourth failure makes it 4 and falls through to the failure report.
            // The innermost call does all the reporting, so outer calls just return.
            connectFailures++
            if (connectFailures <= 3) return connect()
        } catch (e: GeneralSecurityException) {
            Log.e("AndroidTVPairing", "(GSE) Could not create socket to ", e)
            failed = true
            connectFailures++
            if (connectFailures <= 3) return connect()
        } catch (e: IOException) {
            e.printStackTrace()
            val msg = e.message
            failed = true
            // Only handshake IOExceptions use the retry budget; other I/O failures, such as an
            // unreachable host, fail at once without counting or retrying.
            if (msg != null && msg.startsWith("SSL handshake")) {
                connectFailures++
                if (connectFailures <= 3) return connect()
            } else {
                Log.e("AndroidTVPairing", "(IOE) Could not create socket to ", e)
            }
        }

        if (failed) {
            // Reports the failure without asking for a new PIN, then logs an analytics event named
            // after the device.
            activityHolder.onConnectionFailed(false)
            //handle connect failed case
            var pairingString = deviceName + "connect_failed"
            // Event names are capped at 40 characters, the Firebase Analytics limit. For example,
            // "Living Room TV" plus "connect_failed" is 28 characters and is kept whole, while a
            // null deviceName yields "nullconnect_failed".
            pairingString = pairingString.substring(0, minOf(40, pairingString.length))
            val extra = Bundle()
            val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
            fba.logEvent(pairingString, extra)
            return
        }

        Log.e("AndroidTVPairing", "Connected to " + deviceIp)

        socket!!.also {

            val packageName: String = context!!.getPackageName()
            var versionName: String?
            try {
                versionName = context!!.getPackageManager().getPackageInfo(context!!.getPackageName(), 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("AndroidTVPairing", "cannot retrieve version number, package name not found")
                // The fallback keeps RemoteConfig supplied with a non-null version string.
                versionName = "1.0.0"
            }
            val sender = AnymoteSender()

            val codeGenerator = AnymoteListener(27)

            val keyGenerator = AnymoteListener(26)

            val remoteConfig = RemoteConfig(Build.MODEL, Build.MANUFACTURER, 1, Build.VERSION.RELEASE, packageName, versionName)

            // Stops and drops any adapter already on the sender before a new one is attached.
            synchronized(sender) {
                if (sender.deviceAdapter != null) {
                    sender.deviceAdapter!!.stop()
                    sender.deviceAdapter = null
                }
            }


            try {
                sender.deviceAdapter = AnymoteFactory.getDeviceAdapter(keyGenerator, it.getInputStream(), it.getOutputStream(), remoteConfig, codeGenerator)
            } catch (e: IOException) {
                Log.d("AnymoteSender", "Unable to create sender", e)
                // If this fails, the sender is still published and the sender thread still starts,
                // with a null adapter.
                sender.deviceAdapter = null
            }
            anymoteSender = sender

            // Cleared before the thread starts, so a stopped flag left by an earlier disconnect
            // does not carry into the new session.
            stopped = false
            val thread: Thread = Thread(ActionRunnable(this, 1))
            senderThread = thread
            senderThread!!.start()
            val listActivity = activityHolder.activity
            // The device list is updated on the UI thread only while the callback's activity is
            // still alive.
            if (!listActivity.isFinishing() && !listActivity.isDestroyed()) {
                val device = activityHolder.device
                listActivity.runOnUiThread(DeviceListUpdater(listActivity, device, 3))
            }
            var pairingString = deviceName + "connected"
            pairingString = pairingString.substring(0, minOf(40, pairingString.length))
            val extra = Bundle()
            val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
            fba.logEvent(pairingString, extra)
        }
    }

    fun disconnect() {
        // This ActionRunnable is started on its own thread before the fields below are cleared.
        Thread(ActionRunnable(this, 0)).start()

        if (pairingThread != null) {
            // notify requires holding this monitor; cancelled tells PairingThread.run not to
            // report a wrong PIN when doPair returns false.
            synchronized(pairingThread!!) {
                pairingThread!!.cancelled = true
                (pairingThread as Object).notify()
            }
            pairingThread = null
        }
        stopped = true
        if (senderThread != null) {
            // Interrupting unblocks the sender thread if it is waiting or sleeping.
            senderThread!!.interrupt()
            senderThread = null
        }
        if (handlerThread != null) {
            handlerThread?.quit()

        }
        if (anymoteSender != null) {
            anymoteSender!!.disconnect()
        }
        // Queued items from this session are dropped; because deviceIp and handler are nulled,
        // both must be set again before reconnecting.
        pending.clear()
        handlerThread = null
        anymoteSender = null
        socket = null
        handler = null
        deviceIp = null
    }

    /**
     * Builds a TLS socket whose client identity comes from the key managers and whose trust is
     * limited to the certificates in the same key store, such as a server certificate saved after
     * pairing.
     */
    fun openSslSocket(): SSLSocket {
        val keyHolder = keyStoreHolder
        val keyManagers: Array<KeyManager> = keyHolder!!.getKeyManagers()
        val trustManagers: Array<TrustManager>
        // Locked on the holder so the trust managers are built from one consistent view of its key
        // store.
        synchronized(keyHolder) {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyHolder.keyStore)
            trustManagers = trustManagerFactory.trustManagers
        }
        val sc: SSLContext = SSLContext.getInstance("TLS")
        sc!!.init(keyManagers, trustManagers, null)
        val sf = sc.socketFactory
        val socket = sf.createSocket() as SSLSocket
        socket.needClientAuth = true
        socket.useClientMode = true
        socket.keepAlive = true
        socket.tcpNoDelay = true
        // The connect timeout is 1000 ms; a refused or slow host throws IOException into connect.
        socket.connect(InetSocketAddress(deviceIp, port), 1000)
        // The handshake is forced here so certificate problems surface inside connect's catch
        // blocks rather than on the first read.
        socket.startHandshake()
        return socket
    }


    companion object {
        @JvmField
        var instance: ConnectionManager? = null
        /**
         * Double-checked lazy creation under the class lock; instance is also a public field and
         * can be replaced directly.
         */
        fun getInstance(): ConnectionManager {
            return instance ?: synchronized(ConnectionManager::class.java) {
                instance ?: ConnectionManager().also { instance = it }
            }
        }
    }
}
