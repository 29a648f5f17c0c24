// Part of app/drive/menu/FragmentMenuProvider.kt that waits for the YouTube screen: it goes back as it is (else,
// YouTube) into onCreateMenu's when, after kind 3. Kinds 0 (Google Drive), 1 (Google Photos), 2 (image search), 3 (IPTV)
// and the branches that compile alone (empty ones, kind 2's and else's `return false`) are built.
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
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import search.SearchQueryListener

            else -> { // YouTubeFragment
                menu.clear()
                menuInflater.inflate(R.menu.menu_search, menu)
                val frg = fragment as YouTubeFragment
                frg.context?.let { ctx ->
                    val c2 = (ctx as MainActivity).appBar()?.themedContext()
                    val searchView = SearchView(c2 ?: ctx)
                    val searchItem = menu.findItem(R.id.search)
                    searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                    searchItem.actionView = searchView
                    frg.menuItem = searchItem
                    searchView.setOnQueryTextListener(SearchQueryListener(frg, 26))
                }
            }
