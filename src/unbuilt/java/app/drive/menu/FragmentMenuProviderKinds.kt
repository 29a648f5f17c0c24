// Parts of app/drive/menu/FragmentMenuProvider.kt that wait for other issues (Google Photos, image search, YouTube);
// they go back as they are: the first block (kinds 1, 2) and the second (else, YouTube) into onCreateMenu's when,
// before and after kind 3; the third block (kind 1) after kind 0 in onMenuItemSelected's when. Kinds 0 (Google Drive),
// 3 (IPTV) and the branches that compile alone (empty ones, kind 2's and else's `return false`) are built.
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
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import search.SearchQueryListener

            1 -> { // GooglePhotosFragment
                val frg = fragment as GooglePhotosFragment
                // Same rule as the Drive branch: a null value throws, and signed-out users get no
                // account menu.
                val isAuthorized = frg.viewModel.isSignedIn.value!!
                if (!isAuthorized) return
                menuInflater.inflate(R.menu.menu_google_account, menu)
            }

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
            1 -> { // GooglePhotosFragment
                return when (menuItem.itemId) {
                    R.id.btnLogout -> {
                        (fragment as GooglePhotosFragment).also { frg ->
                            frg.context?.let { ctx ->
                                val email = frg.viewModel.accountEmail.value ?: return@let
                                val positiveBtnTxt = frg.getString(R.string.sign_out)
                                val negativeBtnTxt = frg.getString(R.string.cancel)
                                DialogHelper.showDialog(
                                    ctx = ctx,
                                    msg = email,
                                    positiveBtnTxt = positiveBtnTxt,
                                    negativeBtnTxt = negativeBtnTxt,
                                    callback = CancelActionCallback(3, frg, ctx)
                                )
                            }
                        }
                        true
                    }

                    else -> false
                }
            }

