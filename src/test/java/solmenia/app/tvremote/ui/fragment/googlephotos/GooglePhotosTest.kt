package solmenia.app.tvremote.ui.fragment.googlephotos

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import app.ui.AppPreferences
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import solmenia.app.tvremote.MediaScreens.screen
import solmenia.app.tvremote.MediaScreens.waitFor
import solmenia.app.tvremote.MediaScreens.withRenderer
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.GGPhotoItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import standin.GoogleSignInService
import standin.GoogleTokenIssuer
import standin.MediaRenderer
import standin.PhotoLibrary

@RunWith(RobolectricTestRunner::class)
class GooglePhotosTest {
    // Its own address (the issue number): the renderer, the token issuer and the photo library.
    private val issuer = GoogleTokenIssuer("127.0.0.21", "stand-in-client", "stand-in-secret")

    /** Runs [test] with the app's Google addresses at the stand-ins and its keys set to [clientSecret]'s client. */
    private fun withGoogle(libraryUrl: String, clientSecret: String, test: () -> Unit) {
        val settings = listOf("googleapis.url", "photoslibrary.url", "keys.getClientID", "keys.getClientSecret")
        val saved = settings.map { System.getProperty(it) }
        listOf(issuer.url(), libraryUrl, issuer.clientId, clientSecret).forEachIndexed { i, v -> System.setProperty(settings[i], v) }
        try {
            test()
        } finally {
            // The signed-in account is kept by the sign-in library beyond this application: forget it.
            GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
            issuer.stop()
            settings.forEachIndexed { i, key -> saved[i]?.let { System.setProperty(key, it) } ?: System.clearProperty(key) }
        }
    }

    /** The Google Photos screen, signed in: with no account yet it opens Google's sign-in, whose stand-in answers. */
    private fun openSignedIn(): Pair<MainActivity, GooglePhotosFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.runOnUiThread { screen(main).findNavController().navigate(R.id.google_photos_dest) }
        waitFor { screen(main) is GooglePhotosFragment }
        val signIn = shadowOf(main).nextStartedActivityForResult.intent
        val google = GoogleSignInService("ann@example.com").apply { tokenIssuer = issuer }
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, google.answer(main, signIn))
        return main to screen(main) as GooglePhotosFragment
    }

    @Test
    fun signedInTheGridPagesATappedImageStartsTheSlideshowAndSignOutClearsIt() {
        val library = PhotoLibrary("127.0.0.21", issuer, LinkedHashMap((1..16).associate {
            (if (it == 2) "clip.mp4" else "photo$it.jpg") to (if (it == 2) "video/mp4" else "image/jpeg")
        }), 12)
        val renderer = MediaRenderer("127.0.0.21", "Den TV", 10)
        // A token kept from before whose hour ran out ten minutes ago (the phone restarted since) is not used again.
        AppPreferences.getInstance()!!.putValue("old-token", "google_access_token")
        AppPreferences.getInstance()!!.putValue(System.currentTimeMillis() - 600_000, "google_token_expired")
        try { withGoogle(library.url(), issuer.clientSecret) { withRenderer(renderer) {
            val (main, photos) = openSignedIn()
            val names = { (photos.googlePhotosAdapter.items ?: emptyList()).map { (it as GGPhotoItem).filename } }
            waitFor { names().size == 12 }
            assertEquals((1..12).map { if (it == 2) "clip.mp4" else "photo$it.jpg" }, names())
            waitFor { !photos.binding.hasPendingBindings() && photos.binding.recyclerView.visibility == View.VISIBLE }
            assertEquals(View.GONE, photos.binding.signInButton.visibility)

            // Scrolling to the end loads the second page.
            photos.binding.recyclerView.scrollBy(0, 10_000)
            waitFor { names().size == 16 }
            assertEquals(listOf("GET /v1/mediaItems", "GET /v1/mediaItems?pageToken=12"), library.requests.filter { "/v1/" in it })

            // A tapped image: the slideshow of the images (the video left out) casts them one after another.
            photos.binding.recyclerView.scrollToPosition(0)
            waitFor { photos.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
            photos.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            val show = Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val casts = { renderer.requests.filter { it.startsWith("SetAVTransportURI") }.map { it.substringAfter(' ') } }
            assertEquals(15, MainActivity.mediaList.size)
            waitFor { casts() == listOf(library.baseUrl(2) + "=w2048-h1024") }
            show.binding.playButton.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
            waitFor { casts() == listOf(2, 3).map { library.baseUrl(it) + "=w2048-h1024" } }
            show.finish()

            // Sign out from the menu: asked first; then the grid gives way to the sign-in button.
            shadowOf(main).clickMenuItem(R.id.btnLogout)
            val ask = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
            assertEquals("ann@example.com", shadowOf(ask).message)
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { !photos.binding.hasPendingBindings() && photos.binding.recyclerView.visibility == View.GONE }
            assertEquals(View.VISIBLE, photos.binding.signInButton.visibility)
        } } } finally {
            library.stop()
        }
    }

    @Test
    fun aCodeTheTokenEndpointRefusesShowsTheErrorInsteadOfPhotos() {
        // The app's client secret is not the one the token endpoint knows.
        withGoogle("http://127.0.0.21:9/", "another-secret") {
            val (_, photos) = openSignedIn()
            waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("HTTP 400"))
            waitFor { !photos.binding.hasPendingBindings() && photos.binding.statusText.visibility == View.VISIBLE }
            assertEquals(View.GONE, photos.binding.progressBar.visibility)
            assertEquals(null, photos.googlePhotosAdapter.items)
        }
    }
}
