/*
 * Starts the application a second time over the first one's base context and checks that the Realm
 * still holds the three sample playlists, once each.
 */
package solmenia.app.tvremote.application

import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import solmenia.app.tvremote.model.IPTVPlaylist

@RunWith(RobolectricTestRunner::class)
class RemoteApplicationTest {
    @Test
    fun secondStartDoesNotStoreTheSamplePlaylistsAgain() {
        // Robolectric has started the app once; start it again over the same files dir.
        val first = ApplicationProvider.getApplicationContext<RemoteApplication>()
        val second = RemoteApplication()
        // attachBaseContext is protected in ContextWrapper, so reflection attaches the first app's
        // base context, and with it the same files dir, before onCreate runs.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(second, first.baseContext)
        second.onCreate()

        val names = Realm.getDefaultInstance().use { realm ->
            realm.where(IPTVPlaylist::class.java).sort("created").findAll().map { it.name }
        }
        assertEquals(listOf("Sample1", "Sample2", "Sample3"), names)
    }
}
