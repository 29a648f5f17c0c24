/*
 * Exercises the photos and videos screens against a media store filled by the test. Photos are
 * listed under All and by folder, and a tapped photo is cast through FensaTixActivity and served
 * over HTTP with byte ranges. A tapped video is cast with its duration read from the file, and a
 * denied permission shows a dialog and a message. media writes a real file in the app's files dir
 * and inserts a row pointing at it, so the app can both list and serve it. Screens load
 * asynchronously, so the tests poll with waitFor and reach pager pages by their "f" tags.
 */
package solmenia.app.tvremote.ui.fragment.gallery

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.MediaStore
import android.view.View
import androidx.core.content.contentValuesOf
import androidx.navigation.fragment.findNavController
import app.media.local.PhotoBucketViewHolder
import app.util.AppUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import solmenia.app.tvremote.MediaStoreProvider
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import solmenia.app.tvremote.ui.fragment.sellero.SelleRoFragment
import standin.MediaRenderer

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A file in the phone's storage, listed in the media store's table. */
    private fun media(table: android.net.Uri, name: String, folder: String, added: Int, content: ByteArray) {
        // The folder name is used as the directory and the bucket name, and bucket_id is derived
        // as "<folder>-id", so each folder is one bucket.
        val file = File(app.filesDir, "$folder/$name").apply { parentFile!!.mkdirs(); writeBytes(content) }
        app.contentResolver.insert(table, contentValuesOf("_display_name" to name, "_data" to file.path,
            "bucket_id" to "$folder-id", "bucket_display_name" to folder, "date_added" to added))
    }

    @Before
    fun twoPhotosInTwoFolders() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        for ((name, folder, added) in listOf(Triple("beach.jpg", "Camera", 2), Triple("cat.jpg", "Pets", 1))) {
            // Each file is the name's bytes between a two-byte prefix and a two-byte suffix, so
            // for cat.jpg bytes 2 to 4 are "cat", which the range request reads back later;
            // beach.jpg is added later (2) than cat.jpg (1).
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, folder, added, byteArrayOf(-1, -40) + name.toByteArray() + byteArrayOf(-1, -39))
        }
    }

    /** The photos screen, as the casts menu's photos tile opens it. */
    private fun openPhotos(): Pair<MainActivity, PhotosFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigation is posted to the UI thread; the wait below polls until it has committed.
        main.runOnUiThread { (screen(main)).findNavController().navigate(R.id.photos_dest) }
        waitFor { screen(main) is PhotosFragment }
        return main to screen(main) as PhotosFragment
    }

    @Test
    fun photosAreListedAllAndByFolderAndATappedOneIsCast() {
      val renderer = MediaRenderer("127.0.0.14", "Den TV", 10)
      withRenderer(renderer) {
        // Both permissions are granted before the activity starts so the screens can read the
        // media store.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        val (main, photos) = openPhotos()
        assertEquals(listOf("All", "Albums"), (0..1).map { photos.binding.tabLayout.getTabAt(it)!!.text.toString() })
        val all = { photos.childFragmentManager.findFragmentByTag("f0") as AllMediaFragment? }
        // Two items: both photos appear in All whatever their folder.
        waitFor { all()?.binding?.listView?.adapter?.itemCount == 2 }

        photos.binding.viewPager.currentItem = 1
        val folders = { photos.childFragmentManager.findFragmentByTag("f1") as GalleryFragment? }
        // A row is null until the folders page exists and that position is bound.
        val row = { i: Int -> folders()?.binding?.listView?.findViewHolderForAdapterPosition(i) as PhotoBucketViewHolder? }
        waitFor { row(1)?.binding?.nameText?.text?.toString() == "Pets" }
        // Each folder holds one photo, so both counts read "1", with Camera first.
        assertEquals(listOf("Camera" to "1", "Pets" to "1"), (0..1).map { row(it)!!.binding.let { b -> b.nameText.text.toString() to b.countText.text.toString() } })

        // Tapping the Pets row opens an AllMediaFragment for that folder alone, which holds only
        // cat.jpg.
        row(1)!!.itemView.performClick()
        // Waits for the click listener, not just the holder, because a click on a view without one
        // does nothing.
        waitFor { (screen(main) as? AllMediaFragment)?.binding?.listView?.findViewHolderForAdapterPosition(0)?.itemView?.hasOnClickListeners() == true }
        val folder = screen(main) as AllMediaFragment
        assertEquals(1, folder.mediaAdapter.itemCount)
        folder.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The slideshow opens at it; the renderer fetches the photo from the phone and shows it.
        Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { renderer.transportState() == "PLAYING" }
        // The first request is SetAVTransportURI followed by the URL; removing the prefix leaves
        // the URL the phone serves.
        val url = renderer.requests[0].removePrefix("SetAVTransportURI ")
        assertTrue(url, url.matches(Regex("http://${AppUtils.getLocalIpAddress()}:\\d+/media/\\d+/cat.jpg")))
        // Its bytes, in the ranges a player asks for.
        val client = URL(url).openConnection() as HttpURLConnection
        // Range ends are inclusive: bytes 2-4 are three bytes, expected as a 206 partial response.
        client.setRequestProperty("Range", "bytes=2-4")
        assertEquals(206, client.responseCode)
        assertEquals("image/jpeg", client.contentType)
        assertEquals("cat", client.inputStream.readBytes().decodeToString())
      }
    }

    @Test
    fun aTappedVideoIsFetchedFromThePhoneAndItsDurationShows() {
      val renderer = MediaRenderer("127.0.0.33", "Loft TV", 10)
      withRenderer(renderer) {
        // An MP4 whose movie header says 2 minutes.
        val mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(120_000)
        // The moov box is its 8 header bytes plus the 108-byte mvhd, hence 116.
        val moov = ByteBuffer.allocate(116).putInt(116).put("moov".toByteArray()).put(mvhd.array()).array()
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "x.mp4", "Family", 1, moov)
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.runOnUiThread { (screen(main)).findNavController().navigate(R.id.videos_dest) }
        waitFor { screen(main) is VideosFragment }
        // The videos screen's first page, found by its "f0" tag under the VideosFragment.
        val all = { (screen(main) as VideosFragment).childFragmentManager.findFragmentByTag("f0") as AllMediaFragment? }
        val item = { all()?.binding?.listView?.findViewHolderForAdapterPosition(0) }
        waitFor { item()?.itemView?.hasOnClickListeners() == true }
        item()!!.itemView.performClick()
        // A tapped video opens SelleRoFragment, whose duration text must come from the file's
        // movie header.
        waitFor { (screen(main) as? SelleRoFragment)?.binding?.durationText?.text?.toString() == "2:00" }
        assertEquals("PLAYING", renderer.transportState())
      }
    }

    @Test
    fun withThePermissionDeniedThePhotosScreenSaysSo() {
        // No permission is granted here, so opening the screen makes the activity request both.
        val (main, photos) = openPhotos()
        waitFor { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        // The denial is delivered to the activity by hand with the same request code, since
        // Robolectric doesn't answer permission requests.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The latest alert dialog must be the one the denial raised.
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.permission_required), dialog.title)
        assertEquals(app.getString(R.string.media_permission_message), dialog.message)
        val all = photos.childFragmentManager.findFragmentByTag("f0") as AllMediaFragment
        // Waits until data binding has applied its pending changes before the visibilities are
        // read.
        waitFor { !all.binding.hasPendingBindings() }
        assertEquals(View.VISIBLE, all.binding.titleText.visibility)
        assertEquals(View.GONE, all.binding.listView.visibility)
    }
}
