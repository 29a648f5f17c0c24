package solmenia.app.tvremote.ui.fragment.gallery

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.MediaStore
import android.view.View
import androidx.core.content.contentValuesOf
import androidx.navigation.fragment.findNavController
import app.media.local.PhotoBucketViewHolder
import org.junit.Assert.assertEquals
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
import standin.MediaRenderer

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun twoPhotosInTwoFolders() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        for ((name, folder, added) in listOf(Triple("beach.jpg", "Camera", 2), Triple("cat.jpg", "Pets", 1))) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                "_display_name" to name, "_data" to "/storage/emulated/0/$folder/$name", "bucket_id" to "$folder-id",
                "bucket_display_name" to folder, "date_added" to added))
        }
    }

    /** The photos screen, as the casts menu's photos tile opens it. */
    private fun openPhotos(): Pair<MainActivity, PhotosFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.runOnUiThread { (screen(main)).findNavController().navigate(R.id.photos_dest) }
        waitFor { screen(main) is PhotosFragment }
        return main to screen(main) as PhotosFragment
    }

    @Test
    fun photosAreListedAllAndByFolderAndATappedOneIsCast() {
      val renderer = MediaRenderer("127.0.0.14", "Den TV", 10)
      withRenderer(renderer) {
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        val (main, photos) = openPhotos()
        assertEquals(listOf("All", "Albums"), (0..1).map { photos.binding.tabLayout.getTabAt(it)!!.text.toString() })
        val all = { photos.childFragmentManager.findFragmentByTag("f0") as AllMediaFragment? }
        waitFor { all()?.binding?.listView?.adapter?.itemCount == 2 }

        photos.binding.viewPager.currentItem = 1
        val folders = { photos.childFragmentManager.findFragmentByTag("f1") as GalleryFragment? }
        val row = { i: Int -> folders()?.binding?.listView?.findViewHolderForAdapterPosition(i) as PhotoBucketViewHolder? }
        waitFor { row(1)?.binding?.nameText?.text?.toString() == "Pets" }
        assertEquals(listOf("Camera" to "1", "Pets" to "1"), (0..1).map { row(it)!!.binding.let { b -> b.nameText.text.toString() to b.countText.text.toString() } })

        row(1)!!.itemView.performClick()
        waitFor { (screen(main) as? AllMediaFragment)?.binding?.listView?.findViewHolderForAdapterPosition(0)?.itemView?.hasOnClickListeners() == true }
        val folder = screen(main) as AllMediaFragment
        assertEquals(1, folder.mediaAdapter.itemCount)
        folder.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The slideshow opens at it and hands the renderer the photo's path (which it cannot fetch: nothing serves local files).
        Robolectric.buildActivity(FensaTixActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { renderer.requests.isNotEmpty() }
        assertEquals("SetAVTransportURI /storage/emulated/0/Pets/cat.jpg", renderer.requests[0])
      }
    }

    @Test
    fun withThePermissionDeniedThePhotosScreenSaysSo() {
        val (main, photos) = openPhotos()
        waitFor { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.permission_required), dialog.title)
        assertEquals(app.getString(R.string.media_permission_message), dialog.message)
        val all = photos.childFragmentManager.findFragmentByTag("f0") as AllMediaFragment
        waitFor { !all.binding.hasPendingBindings() }
        assertEquals(View.VISIBLE, all.binding.titleText.visibility)
        assertEquals(View.GONE, all.binding.listView.visibility)
    }
}
