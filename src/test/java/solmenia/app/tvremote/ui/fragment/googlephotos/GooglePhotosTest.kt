package solmenia.app.tvremote.ui.fragment.googlephotos

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.findNavController
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
    private val settings = listOf("googleapis.url", "photoslibrary.url", "keys.getClientID", "keys.getClientSecret")

    @Test
    fun signedInTheGridPagesATappedImageStartsTheSlideshowAndSignOutClearsIt() {
        // Its own address (the issue number): the renderer, the token issuer and the photo library.
        val issuer = GoogleTokenIssuer("127.0.0.21", "stand-in-client", "stand-in-secret")
        val library = PhotoLibrary("127.0.0.21", issuer, LinkedHashMap((1..16).associate {
            (if (it == 2) "clip.mp4" else "photo$it.jpg") to (if (it == 2) "video/mp4" else "image/jpeg")
        }), 12)
        val saved = settings.map { System.getProperty(it) }
        listOf(issuer.url(), library.url(), issuer.clientId, issuer.clientSecret).forEachIndexed { i, v -> System.setProperty(settings[i], v) }
        try {
          val renderer = MediaRenderer("127.0.0.21", "Den TV", 10)
          withRenderer(renderer) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.runOnUiThread { screen(main).findNavController().navigate(R.id.google_photos_dest) }
            waitFor { screen(main) is GooglePhotosFragment }
            val photos = screen(main) as GooglePhotosFragment

            // No account yet: the screen opens Google's sign-in, which answers with the account it signed in.
            val signIn = shadowOf(main).nextStartedActivityForResult.intent
            val google = GoogleSignInService("ann@example.com").apply { tokenIssuer = issuer }
            shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, google.answer(main, signIn))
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
          }
        } finally {
            issuer.stop()
            library.stop()
            settings.forEachIndexed { i, key -> saved[i]?.let { System.setProperty(key, it) } ?: System.clearProperty(key) }
        }
    }
}
