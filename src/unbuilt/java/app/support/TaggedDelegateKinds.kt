// What app/support/TaggedDelegate.kt (built: the constructor (value, type) and loadContent, the next page of the Google
// Photos, image search and YouTube lists) leaves here: the ads' AdCallback (onShowUpgradeInstead, onAdClosed), which go
// back into the built class with their screens; the other constructors and
// members are copies of library internals that nothing constructs (androidx.webkit boundary interfaces, Glide's disk
// cache getter and pool, emoji2's font provider query, kotlin-reflect's annotation visitors, WindowInsets, GestureDetector,
// socket.io's reconnect, DataStore, a Signature provider), not built.
package app.support

import A0.h_2
import K.c_2
import N.q_2
import N.y_2
import O5.w_2
import Q7.e_2
import R0.m_2
import R0.o_2
import X1.i_2
import X5.n_2
import X5.p_2
import Z6.d_2
import ads.AdCallback
import ads.AdsManager
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.D_2
import androidx.viewpager2.widget.ViewPager2
import app.exceptions.MessageException
import e6.f_2
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import java.lang.reflect.InvocationHandler
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.t_2
import model.UpgradeSource
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import utils.NavigationUtils
import utils.RemoteConfigManager

/**
 * Lớp gộp nhiều triển khai nhỏ; [type] cho biết nhánh nào được dùng
 * và [delegate] giữ đối tượng tương ứng.
 */
class TaggedDelegate :
    p_2,
    c_2,
    AdCallback,
    y_2,
    i_2,
    e_2,
    WebMessageListenerBoundaryInterface,
    o_2,
    n_2,
    Y.b_2 {

    /**
     * Each constructor fixes type, and methods cast delegate to whatever that type's constructor
     * stored.
     */
    val type: Int
    /**
     * The runtime type of delegate depends on which constructor ran: an ArrayDeque for type 8, a
     * possibly null ContentProviderClient for 4, a GestureDetector for 23, an unmodifiable map for
     * 27 and the given producer for 20. A method called on an instance of another type throws
     * ClassCastException from its cast.
     */
    var delegate: Any? = null

    constructor(type: Int) {
        this.type = type
        // Only types 8, 18 and 28 get their own delegate; any other type gets H1.o_2 built with
        // 500L.
        when (type) {
            8 -> {
                // đọc trường tĩnh, kết quả không dùng
                X1.p_2.a
                // Starts empty; recycle() is what fills this pool.
                delegate = ArrayDeque<Any?>(0)
            }
            18 -> {
                val unit = TimeUnit.MINUTES
                delegate = a7.n_2(d_2.i, unit)
            }
            28 -> delegate = d4.a_2()
            else -> delegate = H1.o_2(500L)
        }
    }

    /**
     * Leaves delegate null until a caller assigns it.
     */
    constructor(type: Int, flag: Boolean) {
        // type may be any value. While delegate stays null, methods that cast it to a non-null
        // type throw, and c() and close() treat it as having no client.
        this.type = type
    }

    /**
     * Type 27 keeps an unmodifiable copy of source.b, so later changes to source's map do not show
     * through and writes through delegate throw UnsupportedOperationException. source.b must be a
     * HashMap, or the cast throws.
     */
    constructor(source: U7.a_2) {
        this.type = 27
        @Suppress("UNCHECKED_CAST")
        delegate = Collections.unmodifiableMap(HashMap(source.b as HashMap<Any?, Any?>))
    }

    /**
     * Type 2 stores the context and the cache name on a new getter and keeps that getter; nothing
     * is read from disk here.
     */
    constructor(context: Context) {
        this.type = 2
        val cacheGetter = a1.e_2()
        cacheGetter.a = context
        cacheGetter.b_3 = "image_manager_disk_cache"
        delegate = cacheGetter
    }

    constructor(context: Context, uri: Uri) {
        // An unstable client means this process is not killed if the provider's process dies, and
        // the client stays held until close() releases it.
        this.type = 4
        // The client is null when no provider matches the uri; c() and close() both accept that.
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Type 23 wraps the listener in a new GestureDetector. With a null handler the detector uses
     * the calling thread's looper, so this constructor must run on a thread that has one.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        this.type = 23
        delegate = GestureDetector(context, listener, null)
    }

    constructor(view: View) {
        this.type = 24
        val impl: U7.a_2
        // WindowInsetsController exists only from API 30, so D_2 is used there and U7.a_2 below.
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the view goes to the constructor and is also assigned to d just
            // after.
            val impl30 = D_2(view, 23)
            impl = impl30
            impl30.d = view
        } else {
            impl = U7.a_2(view, 23)
        }
        delegate = impl
    }

    constructor(controller: WindowInsetsController) {
        // This is also type 24, so methods cannot tell this instance from one built from a view.
        this.type = 24
        // No view is given; the controller is set on the impl directly.
        val impl30 = D_2(null, 23)
        impl30.f = controller
        delegate = impl30
    }

    constructor(view: TextView) {
        this.type = 29
        M.f_2.c(view, "textView cannot be null")
        delegate = f0.g_2(view)
    }

    /**
     * Type 20 keeps the given producer, which e() later calls.
     */
    constructor(produceNewData: p5.b_2) {
        this.type = 20
        delegate = produceNewData
    }

    private fun noop() {}

    private fun skip() {}

    private fun idle() {}

    override fun E(name: f_2?, value: j6.f_2?) {}

    override fun W(name: f_2): X5.o_2? {
        // Only the name "b" gets a nested visitor; every other name returns null.
        if ("b" == name.b()) {
            return Y5.c_2(this, 2)
        }
        return null
    }

    /**
     * The delegate must implement the WebView provider factory interface, and so must the delegate
     * for createWebView and getStatics.
     */
    override fun a(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun b(classId: e6.b_2, source: K5.a_2): n_2? {
        // Sets the flag only for w_2.b, and always returns null, so no nested visitor is used.
        if (classId == w_2.b) {
            (delegate as t_2).a = true
        }
        return null
    }

    override fun b0(name: f_2?, enumClassId: e6.b_2?, enumEntryName: f_2?) {}

    override fun c(uri: Uri, projection: Array<String>, selectionArgs: Array<String>): Cursor? {
        // With no client, the result is null instead of an exception.
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            // The selection has exactly one placeholder, so selectionArgs must hold one value.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // A remote failure is logged under the "FontsProvider" tag and becomes a null cursor,
            // the same result as having no client.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun close() {
        // Does nothing when no client was acquired.
        val client = delegate as ContentProviderClient?
        client?.release()
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // The factory's result is passed through x8.b_2.f with the boundary interface class and
        // cast to that interface. getStatics and onPostMessage use the same wrapping.
        return x8.b_2.f(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun d() {
        val currentType = type
    }

    override fun e(exception: Y.a_2): Any? {
        // The exception goes to the producer kept by the type 20 constructor, and its result is
        // returned unchanged.
        return (delegate as p5.b_2).invoke(exception)
    }

    /** Kết quả của một lần thử kết nối lại. */
    fun onReconnectResult(error: MessageException?) {
        // delegate is cast before either branch runs, so an instance of another type throws before
        // anything is logged.
        val task = delegate as h_2
        // Both paths clear f before reporting. On success the reported count is read before
        // backoff.d is reset. For example, success after 3 attempts reports 3 and leaves d at 0.
        if (error != null) {
            L4.i_2.C.fine("reconnect attempt error")
            val manager = (task.b as L4.f_2).b as L4.i_2
            manager.f = false
            manager.X0()
            ((task.b as L4.f_2).b as L4.i_2).G0("reconnect_error", error)
        } else {
            L4.i_2.C.fine("reconnect success")
            val manager = (task.b as L4.f_2).b as L4.i_2
            val backoff = manager.j
            val attempts = backoff.d
            manager.f = false
            // Swapping this line with the read of attempts above would report 0 on every success.
            backoff.d = 0
            manager.G0("reconnect", attempts)
        }
    }

    override fun get(): Any {
        // Valid only when delegate is a Context; "connectivity" is the connectivity service name.
        return (delegate as Context).getSystemService("connectivity") as ConnectivityManager
    }

    /**
     * The delegate requirement is the same as for a() and createWebView.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return x8.b_2.f(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        // Fixed list, independent of delegate.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun h(algorithm: String): Signature {
        // Any failure with the preferred provider, including a wrong delegate type, falls back to
        // the default provider. A NoSuchAlgorithmException from that fallback propagates.
        return try {
            Signature.getInstance(algorithm, (delegate as Q7.h_2).a.b as Provider)
        } catch (e: Exception) {
            Signature.getInstance(algorithm)
        }
    }

    // trả phần tử về hàng đợi để dùng lại
    @Synchronized
    fun recycle(item: z1.c_2) {
        // References are cleared so a pooled item does not hold on to old objects.
        item.b = null
        item.c = null
        // Nothing caps the pool, so every recycled item is kept. ArrayDeque is not thread-safe, so
        // recycle is synchronized on this instance, and any reader of the deque must lock the same
        // instance.
        @Suppress("UNCHECKED_CAST")
        (delegate as ArrayDeque<Any?>).offer(item)
    }

    override fun l0(name: f_2?, value: Any?) {}

    /**
     * The result is always null, for any class id and name, so no nested visitor is used.
     */
    override fun m0(classId: e6.b_2?, name: f_2?): n_2? {
        return null
    }

    /** Mở màn hình nâng cấp thay cho quảng cáo. */
    override fun onShowUpgradeInstead() {
        // Type 5 expects delegate to be a MainActivity and every other type expects a
        // FensaTixActivity, so the type must match the activity that the callback was built with.
        when (type) {
            5 -> {
                // The bundle stays empty, so the logged event carries only its name.
                val bundle = Bundle()
                // tên sự kiện tối đa 40 ký tự
                val eventName = "zz_show_upgrade_instead".let { it.substring(0, minOf(it.length, 40)) }
                RemoteApplication.instance
                com.bumptech.glide.d_2.C().a.logEvent(eventName, bundle)
                (delegate as MainActivity).showUpgradePremium(false, UpgradeSource.NONE)
                // onUpgradeShown is skipped without error when AdsManager has no instance; the
                // other branch does the same.
                AdsManager.instance?.onUpgradeShown()
            }
            else -> {
                // Throws if the config manager has no instance.
                val config = RemoteConfigManager.instance!!
                // upgradeScreenType is compared with the Long literals 1L and 2L. For example, 0
                // or 3 matches neither and opens UpgradePremiumActivity.
                val screenType = config.upgradeScreenType
                val activity = delegate as FensaTixActivity
                // A value of 1 opens the options screen and 2 opens the switch screen. Any other
                // value opens the default screen.
                activity.startActivity(
                    if (screenType == 1L) Intent(activity, UpgradePremiumOptionsActivity::class.java)
                    else if (screenType == 2L) Intent(activity, UpgradePremiumSwitchActivity::class.java)
                    else Intent(activity, UpgradePremiumActivity::class.java)
                )
                // overridePendingTransition is deprecated from API 34, so it is called only below
                // that level.
                if (Build.VERSION.SDK_INT < 34) {
                    // overridePendingTransition takes the enter animation first and the exit
                    // animation second.
                    activity.overridePendingTransition(2130772020, 2130772021)
                }
                AdsManager.instance?.onUpgradeShown()
            }
        }
    }

    override fun onAdClosed() {
        when (type) {
            // Type 5 ignores the close; other types hand off to navigation.
            5 -> {}
            else -> NavigationUtils.onInterstitialClosed(delegate as FensaTixActivity)
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // The raw message handler is wrapped as the boundary interface before its ports and
        // payload are read.
        val boundaryMessage = x8.b_2.f(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        // Each port keeps its index, so port order is preserved.
        val compatPorts = arrayOfNulls<D1.o_2>(ports.size)
        for (i in ports.indices) {
            val portHandler = ports[i]
            val port = D1.o_2(14, false)
            port.b = x8.b_2.f(WebMessagePortBoundaryInterface::class.java, portHandler) as WebMessagePortBoundaryInterface
            compatPorts[i] = port
        }
        val compatMessage: Q0.c_2?
        if (m_2.a.b()) {
            val payload = x8.b_2.f(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val payloadType = payload.type
            if (payloadType != 0) {
                if (payloadType != 1) {
                    compatMessage = null
                } else {
                    val asArrayBuffer = payload.asArrayBuffer
                    compatMessage = Q0.c_2(asArrayBuffer)
                }
            } else {
                val asString = payload.asString
                compatMessage = Q0.c_2(asString)
            }
        } else {
            val data = boundaryMessage.data
            compatMessage = Q0.c_2(data)
        }
        // Unrecognised payload types never reach the listener.
        if (compatMessage != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface =
                x8.b_2.f(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val replyPeer = replyBoundary.getOrCreatePeer(R0.h_2(replyBoundary, 0)) as R0.i_2
            (delegate as Q0.d_2).onPostMessage(view, compatMessage, sourceOrigin, isMainFrame, replyPeer)
        }
    }

    override fun perform(view: View, arguments: q_2?): Boolean {
        // Targets the page before the current one. For example, item 3 gives 2, and item 0 gives
        // -1.
        val item = (view as ViewPager2).currentItem - 1
        // The target page is computed from the view passed in but applied to the pager that
        // delegate holds.
        val pager = (delegate as a1.i_2).d as ViewPager2
        // Moves only when pager.B is set, but returns true either way.
        if (pager.B) {
            // For item 0 the computed -1 is still passed on whenever B is set.
            pager.d(item, true)
        }
        return true
    }
}
