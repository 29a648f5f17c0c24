/*
 * Tests the Google Drive screen against a DriveServer and a MediaRenderer. It covers signing in
 * through Google's sign-in flow, listing and entering folders, downloading a tapped image to the
 * cache and casting it, and signing out. With no TV connected, a tapped file opens the device list
 * instead. The first test connects to the renderer through ListDeviceActivity after pointing
 * DiscoveryManager at its SSDP address and the view model's root URL at the server through system
 * properties. Each test restores those properties, stops its servers and signs out in finally,
 * because the account, discovered devices and AppState outlive the test.
 */
package solmenia.app.tvremote.ui.fragment.googledrive

import solmenia.app.tvremote.MediaScreens.waitFor
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.drive.menu.CastsViewModel
import app.drive.menu.DriveRecyclerHolder
import com.connectsdk.discovery.DiscoveryManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import standin.DriveServer
import standin.GoogleSignInService
import standin.MediaRenderer
import tvcast.AppState

@RunWith(RobolectricTestRunner::class)
class GoogleDriveFragmentTest {

    /**
     * Reads the name from each bound holder's view model; unbound positions give null, so callers
     * also check that no null remains.
     */
    private fun names(screen: GoogleDriveFragment) = (0 until screen.googleDriveAdapter.itemCount).map {
        (screen.binding.recyclerView.findViewHolderForAdapterPosition(it) as DriveRecyclerHolder?)?.viewModel?.name?.value
    }

    private fun tap(screen: GoogleDriveFragment, name: String) {
        // indexOf gives -1 for a missing name; the holder lookup then returns null and the !!
        // fails.
        val position = names(screen).indexOf(name)
        screen.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** MainActivity showing the Drive screen (the casts menu's tile, not built yet, leads there). */
    private fun openDrive(): Pair<MainActivity, GoogleDriveFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        // Navigates directly, then idles so the fragment is created before it is read.
        navHost.navController.navigate(R.id.google_drive_dest)
        shadowOf(Looper.getMainLooper()).idle()
        // The host's primary navigation fragment is the current destination's fragment.
        return main to navHost.childFragmentManager.primaryNavigationFragment as GoogleDriveFragment
    }

    /** play-services-auth keeps the signed-in account across tests (a static store): each test signs out at its end. */
    private fun signOut() {
        // The sign-out completes on the main looper, so it is idled afterwards.
        GoogleSignIn.getClient(ApplicationProvider.getApplicationContext<Context>(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedInTheFoldersListAndATappedImageIsDownloadedAndCastUntilSignOut() {
        val drive = DriveServer("127.0.0.1")
        val renderer = MediaRenderer("127.0.0.18", "Attic TV", 20)
        // setProperty returns the previous value, kept so finally can put it back.
        val targets = System.setProperty(DiscoveryManager.TARGETS_PROPERTY, renderer.ssdpAddress())
        System.setProperty(CastsViewModel.ROOT_URL_PROPERTY, drive.rootUrl())
        try {
            val list = Robolectric.buildActivity(ListDeviceActivity::class.java, Intent().putExtra("animated", true))
                .setup().get()
            // The adapter position of the renderer's device; null until discovery has added it.
            val row = { (0 until list.deviceAdapter.itemCount).firstOrNull { list.deviceAdapter.getDevice(it).ipAddress == "127.0.0.18" } }
            waitFor { row()?.let { list.binding.list.findViewHolderForAdapterPosition(it) } != null }
            list.binding.list.findViewHolderForAdapterPosition(row()!!)!!.itemView.performClick()
            // Connecting completes asynchronously; both the connected device and the connected
            // flag must be set before the Drive screen opens.
            waitFor { AppState.connectedDevice?.ipAddress == "127.0.0.18" && AppState.isConnected() }

            // Signed out, the screen opens Google's sign-in screen; its stand-in answers with the account.
            val (main, screen) = openDrive()
            // Opening the screen signed out starts the sign-in for a result; that intent is
            // answered by hand.
            val signIn = shadowOf(main).nextStartedActivityForResult
            assertEquals("com.google.android.gms.auth.APPAUTH_SIGN_IN", signIn.intent.action)
            val google = GoogleSignInService("ann@example.com")
            shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, google.answer(main, signIn.intent))
            // The root holds one folder and two files; the null check ensures every row is bound.
            waitFor { names(screen) == listOf("Holidays", "cat.jpg", "song.mp3") && null !in names(screen) }
            assertEquals(View.GONE, screen.binding.signInButton.visibility)
            assertEquals("Google Drive", main.supportActionBar!!.title)

            // A folder lists its children; back returns to the root.
            tap(screen, "Holidays")
            // The folder lists its two children and its name becomes the title; back restores the
            // root listing and title.
            waitFor { names(screen) == listOf("beach.png", "sea.mp4") }
            assertEquals("Holidays", main.supportActionBar!!.title)
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { names(screen) == listOf("Holidays", "cat.jpg", "song.mp3") }
            assertEquals("Google Drive", main.supportActionBar!!.title)

            // An image is downloaded (in 1 MB parts, with the progress HUD) and cast: the slideshow opens at it and
            // the renderer fetches the file from the phone.
            tap(screen, "cat.jpg")
            // The download lands in the cache dir under the file's name and is compared byte for
            // byte with the server's file.
            val path = File(main.cacheDir, "cat.jpg").path
            // peek leaves the intent in place so nextStartedActivity below can consume it.
            waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == FensaTixActivity::class.java.name }
            Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            waitFor { renderer.transportState() == "PLAYING" }
            assertTrue(renderer.requests[0], renderer.requests[0].matches(Regex("SetAVTransportURI http://.+/media/\\d+/cat.jpg")))
            assertArrayEquals(drive.files["cat"]!!.content, File(path).readBytes())
            // distinct collapses the headers of all the part requests, so every one must carry the
            // account's token.
            assertEquals(listOf("Bearer ${google.token}"), drive.authorizations.distinct())
            // The downloading flag must be cleared once the download ends.
            assertEquals(false, screen.viewModel.isDownloading.value)

            // Sign out returns to the sign-in button.
            shadowOf(main).clickMenuItem(R.id.btnLogout)
            // Sign-out asks first, with the account named in the message.
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals("ann@example.com", shadowOf(dialog).message)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { screen.binding.signInButton.visibility == View.VISIBLE }
            assertEquals(View.GONE, screen.binding.recyclerView.visibility)
        } finally {
            drive.stop()
            renderer.stop()
            System.setProperty(DiscoveryManager.TARGETS_PROPERTY, targets)
            System.clearProperty(CastsViewModel.ROOT_URL_PROPERTY)
            signOut()
            // Removes the renderer from the shared DiscoveryManager so later tests don't find it.
            DiscoveryManager.getInstance().allDevices.remove("127.0.0.18")
            AppState.clear()
        }
    }

    @Test
    fun signedInBeforeTheRootListsAtOnceAndWithNoTvATappedFileOpensTheDeviceList() {
        val drive = DriveServer("127.0.0.1")
        System.setProperty(CastsViewModel.ROOT_URL_PROPERTY, drive.rootUrl())
        try {
            // The first screen's sign-in is answered without its result being delivered; the
            // second screen, opened afresh, must find the account signed in and list the root at
            // once.
            val (first, _) = openDrive()
            val signIn = shadowOf(first).nextStartedActivityForResult
            GoogleSignInService("bo@example.com").answer(first, signIn.intent)

            val (main, screen) = openDrive()
            waitFor { names(screen) == listOf("Holidays", "cat.jpg", "song.mp3") && null !in names(screen) }
            tap(screen, "song.mp3")
            // With no TV connected, tapping a file starts the device list for a result and no
            // download begins.
            assertEquals(ListDeviceActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
            assertEquals(false, screen.viewModel.isDownloading.value)
        } finally {
            drive.stop()
            System.clearProperty(CastsViewModel.ROOT_URL_PROPERTY)
            signOut()
        }
    }
}
