/*
 * Tests the screen mirroring tab. Starting with premium makes AppService ask for screen capture
 * and stream MJPEG frames to a MediaRenderer or, in web mode, send a typed code to a
 * SocketIoServer; stopping ends the stream. Robolectric records started services without running
 * them, so deliverToService plays the system's part: it builds AppService once and hands each new
 * intent to onStartCommand. start goes through notification permission, capture consent and the
 * service's second command, and buyPremium feeds BillingManager an acknowledged purchase. forget
 * stops a running stream and resets the static singletons and replay cache that would otherwise
 * carry into the next test.
 */
package solmenia.app.tvremote.ui.fragment.mirror

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import app.ui.AppPreferences
import app.ui.PremiumStatus
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import model.CastMode
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.mirror.service.notification.IntentAction
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.MediaScreens.withRenderer
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.service.AppService
import solmenia.app.tvremote.ui.activity.MainActivity
import standin.MediaRenderer
import standin.SocketIoServer
import tvcast.AppState

// Native graphics: the frames are made JPEG by Android's own encoder.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ScreenMirrorFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<RemoteApplication>()
    /**
     * Holds the one AppService controller that every delivered intent in a test goes to; it stays
     * null while no intent has reached the service, which forget uses to decide whether a stop is
     * needed.
     */
    private var service: ServiceController<AppService>? = null

    @After
    fun forget() {
        // The service ends its stream (the system would destroy it, which here would end the test run too).
        if (service != null) {
            // Stop is handed to the app as the notification action would be; the service sees it
            // only once deliverToService passes the intent on.
            IntentAction.Stop.handle(app)
            deliverToService()
            // The last effect must report mirroring off, so the stream is closed before the
            // statics below are reset.
            waitFor { AppService.effectChannel.replayCache.lastOrNull()?.isMirroring == false }
        }
        AppService.running = false
        // effectChannel is static and replays its last value, so a stale effect would satisfy the
        // next test's waits.
        AppService.effectChannel.resetReplayCache()
        AppState.mode = CastMode.DIRECT
        AppPreferences.instance = null
        PremiumStatus.instance = null
        // BillingManager keeps its singleton in a private static field, so reflection clears it
        // for the next test.
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun buyPremium() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // A successful update with an acknowledged purchase of productId onetime is handed in; the
        // wait below shows it turned PremiumStatus to upgraded.
        BillingManager.getInstance(app).onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.22","packageName":"solmenia.app.tvremote","productId":"onetime","purchaseTime":1700000000000,
               "purchaseState":0,"purchaseToken":"t22","acknowledged":true}""", "")))
        waitFor { PremiumStatus.getInstance().isUpgraded }
    }

    /** The system's part: the action the app handed the mirroring service reaches it. */
    private fun deliverToService() {
        // Services are started asynchronously, so the wait polls until one is recorded before
        // taking it.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        // The first intent creates the service; later ones reuse it through withIntent, so its
        // state, a running stream included, carries from one command to the next.
        service = (service?.withIntent(intent) ?: Robolectric.buildService(AppService::class.java, intent).create())
            .startCommand(0, 0)
    }

    private fun openMirror(): Pair<MainActivity, ScreenMirrorFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_screen_mirror
        waitFor { screen(main) is ScreenMirrorFragment }
        return main to screen(main) as ScreenMirrorFragment
    }

    /** Start: the service asks for the screen-capture leave, the user answers, and (given) the screen is streamed. */
    private fun start(main: MainActivity, mirror: ScreenMirrorFragment, answer: Int = Activity.RESULT_OK) {
        // POST_NOTIFICATIONS is granted before the button press, so the flow below does not hinge
        // on asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        mirror.binding.secondaryButton.performClick()
        // The first command makes the service ask for capture, which shows as an activity
        // MainActivity started for result.
        deliverToService()
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        // The consent is answered with answer and an empty intent; the second delivered command
        // carries that answer to the service.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, answer, Intent())
        deliverToService()
        // On a refused capture the label never changes, so the wait runs only when answer is
        // RESULT_OK.
        if (answer == Activity.RESULT_OK) waitFor { mirror.binding.secondaryButton.text == app.getString(R.string.stop_mirroring) }
    }

    @Test
    fun startStreamsTheScreenToTheConnectedTvAndStopEndsTheStream() {
        buyPremium()
        val renderer = MediaRenderer("127.0.0.22", "Mirror TV", 20)
        withRenderer(renderer) {
            val (main, mirror) = openMirror()
            start(main, mirror)

            // The TV was handed the phone's MJPEG stream and read a JPEG frame from it.
            waitFor { renderer.streamFrame != null }
            val url = renderer.requests[0].removePrefix("SetAVTransportURI ")
            // The URL ends at port 8989 and the MJPEG path the service serves.
            assertTrue(url, url.endsWith(":8989/stream.mjpeg"))
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the renderer read an encoded frame.
            assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), renderer.streamFrame!!.copyOf(2))

            val client = URL(url).openConnection() as HttpURLConnection
            client.readTimeout = 5000
            // A second client opens the same URL to check the multipart headers that make each
            // frame replace the last.
            assertTrue(client.contentType.startsWith("multipart/x-mixed-replace; boundary="))
            assertEquals("no-cache", client.getHeaderField("Cache-Control"))
            val stream = client.inputStream
            // Reading one byte shows the stream is flowing before the stop.
            stream.read()

            mirror.binding.secondaryButton.performClick()
            deliverToService()
            waitFor { mirror.binding.secondaryButton.text == app.getString(R.string.start_mirroring) }
            // The stream ends: the server closes it, no read waits out its timeout.
            assertFalse(runCatching { stream.readBytes() }.exceptionOrNull() is SocketTimeoutException)
        }
    }

    @Test
    fun anUnpaidStartOpensThePaywall() {
        val (main, mirror) = openMirror()
        mirror.binding.secondaryButton.performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // Without buyPremium the press opens the UpgradePremium screen and starts no service.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.contains("UpgradePremium"))
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }

    @Test
    fun aRefusedCaptureSaysSoAndNothingIsStreamed() {
        buyPremium()
        val (main, mirror) = openMirror()
        start(main, mirror, Activity.RESULT_CANCELED)
        // requestCapture false in the last effect means the refusal has reached the service.
        waitFor { AppService.effectChannel.replayCache.lastOrNull()?.requestCapture == false }
        assertEquals(app.getString(R.string.permission_capture_denied_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(false, AppService.effectChannel.replayCache.last().isMirroring)
        assertEquals(app.getString(R.string.start_mirroring), mirror.binding.secondaryButton.text)
    }

    @Test
    fun inWebModeATypedCodeReachesTheWebMirrorServer() {
        buyPremium()
        val server = SocketIoServer("127.0.0.22")
        // SOCKET_URL_PROPERTY points AppPreferences' socket client at the local server; finally
        // clears it.
        System.setProperty(AppPreferences.SOCKET_URL_PROPERTY, server.url())
        try {
            val (main, mirror) = openMirror()
            mirror.binding.segmentedGroup.check(R.id.web_option)
            // Checking the web option sets AppState.mode to WEB, which forget puts back to DIRECT.
            assertEquals(CastMode.WEB, AppState.mode)
            start(main, mirror)

            mirror.binding.editText.setText("4321")
            // The done action sends the typed code.
            mirror.binding.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)

            waitFor { server.events.isNotEmpty() }
            // The event is a JSON array of a name and a payload: "redirect" with the code and the
            // phone's address on port 8989.
            val event = JSONArray(server.events[0])
            assertEquals("redirect", event.getString(0))
            assertEquals("4321", event.getJSONObject(1).getString("code"))
            assertTrue(event.getJSONObject(1).getString("message").matches(Regex("http://[0-9.]+:8989")))
        } finally {
            (AppPreferences.getInstance()!!.socketClient).close()
            server.stop()
            System.clearProperty(AppPreferences.SOCKET_URL_PROPERTY)
        }
    }
}
