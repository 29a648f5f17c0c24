// Part of app/drive/menu/FragmentMenuProvider.kt that waits for another issue (image search); it goes back as it is:
// kind 2 into onCreateMenu's when, before kind 3. Kinds 0 (Google Drive), 1 (Google Photos), 3 (IPTV), else (YouTube)
// and the branches that compile alone (empty ones, kind 2's `return false`) are built.
package app.drive.menu
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import app.ui.DialogHelper
import app.ui.InputDialogClickListener
import app.ui.NonBlankTextWatcher
import app.ui.devices.ClickListener
import app.ui.devices.ResultHandler
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import search.SearchQueryListener

            2 -> { // ImageOnlineFragment
                // Clears every item already in the menu, so only the search menu remains for this
                // screen.
                menu.clear()
                menuInflater.inflate(R.menu.menu_search, menu)
                val frg = fragment as ImageOnlineFragment
                // A detached fragment has no context, so the search item keeps no action view.
                frg.context?.let { ctx ->
                    val c2 = (ctx as MainActivity).appBar()?.themedContext()
                    val searchView = SearchView(c2 ?: ctx)
                    val searchItem = menu.findItem(R.id.search)
                    // The item shows as an icon when there is room and expands into the SearchView
                    // when tapped.
                    searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                    searchItem.actionView = searchView
                    // The item is rebuilt on every onCreateMenu call, so this reference is
                    // replaced each time.
                    frg.menuItem = searchItem
                    searchView.setOnQueryTextListener(SearchQueryListener(frg, 17))
                }
            }

            // The else branch (YouTube), which stood here, is built.
