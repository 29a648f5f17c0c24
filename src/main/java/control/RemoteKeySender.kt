/*
 * Stateless forwarders: each function passes its key to one RemoteHost member and takes that
 * member's defaults for the rest. showToast and the repeat and enter flags are therefore always
 * false here.
 */
package control

import app.model.RemoteKey
import com.google.anymote.RemoteProto.RemoteKeyCode
import host.RemoteHost
import keys.RemoteKey2

/** The listeners' form of the host's sending members: each call hands the key to the RemoteHost it names. */
object RemoteKeySender {
    fun sendKey(host: RemoteHost, key: RemoteKey2) = host.sendRemoteKey(key)

    /**
     * The four RemoteKeyCode functions make the same call. For sendKey, the key's declared type
     * picks the overload.
     */
    fun sendKey(host: RemoteHost, key: RemoteKeyCode) = host.sendRemoteKeyCode(key)

    fun sendKeyCode(host: RemoteHost, key: RemoteKeyCode) = host.sendRemoteKeyCode(key)

    fun sendKeyDirect(host: RemoteHost, key: RemoteKeyCode) = host.sendRemoteKeyCode(key)

    fun sendRawKeyCode(host: RemoteHost, key: RemoteKeyCode) = host.sendRemoteKeyCode(key)

    fun send(host: RemoteHost, key: RemoteKey) = host.sendRemoteKey(key)

    fun sendPadKey(host: RemoteHost, key: RemoteKey2) = host.sendRemoteKey(key)
}
