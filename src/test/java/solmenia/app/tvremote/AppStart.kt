/*
 * Builds four TVs and a socket.io server on distinct loopback addresses and points discovery, the
 * SamsungTv remote port and the socket URL at them through system properties. It then launches
 * MainActivity and advances the main looper by one second. Afterwards it prints the activity's
 * class and title, walks the visible view tree with show, draws the root view into
 * target/start-screen.png, and stops every server.
 */
package solmenia.app.tvremote

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AppPreferences
import com.connectsdk.discovery.DiscoveryManager
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import standin.MediaRenderer
import standin.RokuTv
import standin.SamsungTv
import standin.SocketIoServer
import standin.VizioTv

/**
 * The start command (README): runs the app under Robolectric — the real Application, the launcher MainActivity — with the
 * stand-in TVs on loopback, and prints what the screen shows (title, visible texts and view ids) and a PNG of it.
 * Not part of the test run (pom.xml excludes it); `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val roku = RokuTv("127.0.0.1", "Living Room Roku", linkedMapOf("12" to "Netflix", "837" to "YouTube"))
        val renderer = MediaRenderer("127.0.0.3", "Kitchen TV", 15)
        val samsung = SamsungTv("127.0.0.30", "Samsung TV", linkedMapOf("3201907018807" to "Netflix", "111299001912" to "YouTube"))
        // The port property is set before the activity is built, so the device list can reach this
        // TV's remote port.
        System.setProperty(ListDeviceActivity.SAMSUNG_PORT_PROPERTY, samsung.remotePort().toString())
        val vizio = VizioTv("127.0.0.13", "Den Vizio", listOf("HDMI-1", "HDMI-2"))
        // Discovery takes a single comma-separated list of every TV's SSDP address.
        System.setProperty(DiscoveryManager.TARGETS_PROPERTY, roku.ssdpAddress() + "," + renderer.ssdpAddress() + "," + samsung.ssdpAddress() + "," + vizio.ssdpAddress())
        val webMirror = SocketIoServer("127.0.0.22")
        System.setProperty(AppPreferences.SOCKET_URL_PROPERTY, webMirror.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor advances the main looper's clock by one second and runs what falls due, so work
        // posted in that time shows before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("== Screen: " + activity.javaClass.simpleName + ", title \"" + activity.supportActionBar?.title + "\"")
        show(activity.window.decorView, 0)
        val root = activity.window.decorView.rootView
        // maxOf(..., 1) keeps both sizes at least 1, since createBitmap rejects a zero width or
        // height, which a root without layout would have.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== PNG: " + png.absolutePath)
        roku.stop()
        renderer.stop()
        samsung.stop()
        webMirror.stop()
        vizio.stop()
    }

    /**
     * Prints one line per visible view that has an id or a text, indented two spaces per level of
     * depth. A view that isn't VISIBLE is skipped along with all its children.
     */
    private fun show(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id that has no resource entry. runCatching turns that
        // into no id, so the view is printed only if it has text.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
    }
}
