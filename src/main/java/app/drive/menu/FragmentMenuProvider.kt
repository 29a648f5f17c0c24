/*
 * Supplies the options menu for one of five screens, picked by the integer kind given at
 * construction: 0 Drive, 1 Photos, 2 image search, 3 IPTV, and any other value YouTube. Each
 * callback branches on kind and casts fragment to the matching type, so a kind that does not match
 * the fragment throws ClassCastException. onCreateMenu builds the menu: the account menu only when
 * signed in, a search item with a SearchView, or the IPTV menu. onMenuItemSelected opens a
 * sign-out confirmation for Drive and Photos and a two-field input dialog for IPTV. The prepare
 * and closed callbacks do nothing.
 */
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
import app.tvremote.actions.CancelActionCallback
import app.ui.DialogHelper
import app.ui.InputDialogClickListener
import app.ui.NonBlankTextWatcher
import app.ui.devices.ClickListener
import app.ui.devices.ResultHandler
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeQueryTextListener
import search.SearchQueryListener

/**
 * kind and fragment must be paired correctly by the caller; nothing here checks them before
 * casting.
 */
class FragmentMenuProvider(
    val fragment: Fragment,
    val kind: Int
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> { // GoogleDriveFragment
                val frg = fragment as GoogleDriveFragment
                // The !! throws if isSignedIn holds no value yet; when it is false the menu stays
                // empty, so no logout item is offered.
                if (!frg.viewModel.isSignedIn.value!!) return
                menuInflater.inflate(R.menu.menu_google_account, menu)
            }

            1 -> { // GooglePhotosFragment
                val frg = fragment as GooglePhotosFragment
                // Photos gates on signingIn rather than an isSignedIn flag, with the same !! and
                // empty-menu behaviour.
                val isAuthorized = frg.viewModel.signingIn.value!!
                if (!isAuthorized) return
                menuInflater.inflate(R.menu.menu_google_account, menu)
            }

            2 -> { // ImageOnlineFragment
                // The menu is cleared before inflating, so only the search menu's items remain.
                menu.clear()
                menuInflater.inflate(R.menu.menu_search, menu)
                val frg = fragment as ImageOnlineFragment
                frg.context?.let { ctx ->
                    val c2 = (ctx as MainActivity).supportActionBar?.themedContext
                    // The action bar's themed context is preferred so the SearchView matches the
                    // toolbar style, with the fragment's context as fallback; the MainActivity
                    // cast throws if the fragment is hosted by another activity.
                    val searchView = SearchView(c2 ?: ctx)
                    val searchItem = menu.findItem(R.id.search)
                    searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                    searchItem.actionView = searchView
                    // The item is kept on the fragment so the fragment holds a reference to the
                    // search item it created.
                    frg.menuItem = searchItem
                    // This listener is the only difference from the YouTube branch, which wires
                    // YouTubeQueryTextListener instead.
                    searchView.setOnQueryTextListener(SearchQueryListener(frg))
                }
            }

            3 -> { // IPTVFragment
                // IPTV inflates with no clearing and no sign-in check.
                menuInflater.inflate(R.menu.menu_iptv, menu)
            }

            else -> { // YouTubeFragment
                menu.clear()
                menuInflater.inflate(R.menu.menu_search, menu)
                val frg = fragment as YouTubeFragment
                frg.context?.let { ctx ->
                    val c2 = (ctx as MainActivity).supportActionBar?.themedContext
                    val searchView = SearchView(c2 ?: ctx)
                    val searchItem = menu.findItem(R.id.search)
                    searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                    searchItem.actionView = searchView
                    frg.menuItem = searchItem
                    searchView.setOnQueryTextListener(YouTubeQueryTextListener(frg))
                }
            }
        }
    }

    /**
     * Every branch is empty, so nothing in the menu is changed before it is shown.
     */
    override fun onPrepareMenu(menu: Menu) {
        when (kind) {
            0 -> { // GoogleDriveFragment

            }

            1 -> { // GooglePhotosFragment

            }

            2 -> { // ImageOnlineFragment

            }

            3 -> { // IPTVFragment

            }

            else -> { // YouTubeFragment

            }
        }
    }

    /**
     * The inner return statements exit the function directly; true means the click was handled
     * here and false leaves it to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (kind) {
            0 -> { // GoogleDriveFragment
                return when (menuItem.itemId) {
                    R.id.btnLogout -> {
                        (fragment as GoogleDriveFragment).also { frg ->
                            frg.context?.let { ctx ->
                                val email = frg.viewModel.accountEmail.value ?: return@let
                                // Confirmation goes to CancelActionCallback with 2 here and 3 in
                                // the Photos branch, along with the fragment and context.
                                val positiveBtnTxt = frg.getString(R.string.sign_out)
                                val negativeBtnTxt = frg.getString(R.string.cancel)
                                // The dialog's Cancel button reads "Cancel" (button_cancel) as negativeBtnTxt does.
                                DialogHelper.showDialog(
                                    context = ctx,
                                    title = null,
                                    message = email,
                                    buttonTitle = positiveBtnTxt,
                                    successCallback = CancelActionCallback(2, frg, ctx)
                                )
                            }
                        }
                        // True is returned even when no dialog appeared because the fragment was
                        // detached or no email was known, so the click is still consumed.
                        true
                    }

                    else -> false
                }
            }

            1 -> { // GooglePhotosFragment
                return when (menuItem.itemId) {
                    R.id.btnLogout -> {
                        (fragment as GooglePhotosFragment).also { frg ->
                            frg.context?.let { ctx ->
                                val email = frg.viewModel.userEmail.value ?: return@let
                                val positiveBtnTxt = frg.getString(R.string.sign_out)
                                val negativeBtnTxt = frg.getString(R.string.cancel)
                                // The dialog's Cancel button reads "Cancel" (button_cancel) as negativeBtnTxt does.
                                DialogHelper.showDialog(
                                    context = ctx,
                                    title = null,
                                    message = email,
                                    buttonTitle = positiveBtnTxt,
                                    successCallback = CancelActionCallback(3, frg, ctx)
                                )
                            }
                        }
                        true
                    }

                    else -> false
                }
            }

            2 -> { // ImageOnlineFragment
                // Image search handles no item clicks here.
                return false
            }

            3 -> { // IPTVFragment
                return when (menuItem.itemId) {
                    R.id.btnAdd -> {
                        (fragment as IPTVFragment).also { frg ->
                            frg.context?.let { ctx ->
                                val dlgHandler = ResultHandler(2, frg, ctx)
                                // The dialog's result goes to ResultHandler(2, frg, ctx) through
                                // the Done button's listener.
                                val builder = AlertDialog.Builder(ctx)
                                val inflater =
                                    ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val view = inflater.inflate(R.layout.dialog_text_input, null)
                                builder.setView(view)

                                // Back presses and outside touches won't close the dialog, so it
                                // closes only through its own buttons.
                                builder.setCancelable(false)
                                val alertDialog = builder.create()
                                // Asks for the keyboard to be shown whenever the dialog's window
                                // takes focus; this is skipped if the window is null.
                                alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

                                // Each !! throws if dialog_text_input lacks the id.
                                val editText1: EditText = view.findViewById(R.id.editText1)!!
                                val editText2: EditText = view.findViewById(R.id.editText2)!!
                                editText2.setHorizontallyScrolling(true)
                                // The cursor goes to the end of any text already in the second
                                // field.
                                editText2.setSelection(editText2.text.length)

                                val btnAdd: Button = view.findViewById(R.id.btnDone)!!
                                val btnCancel: View = view.findViewById<Button>(R.id.btnCancel)!!

                                // Only editText2 is watched, with btnAdd handed to the watcher;
                                // editText1 has no watcher.
                                editText2.addTextChangedListener(
                                    NonBlankTextWatcher(
                                        editText2,
                                        btnAdd
                                    )
                                )
                                // Done passes both fields, the dialog and the handler to
                                // InputDialogClickListener.
                                btnAdd.setOnClickListener(
                                    InputDialogClickListener(
                                        dialog = alertDialog,
                                        inputField = editText1,
                                        secondInputField = editText2,
                                        callback = dlgHandler
                                    )
                                )
                                // Cancel goes to ClickListener with the dialog and 7.
                                btnCancel.setOnClickListener(ClickListener(alertDialog, 7))
                                alertDialog.show()
                            }
                        }
                        // As in the account branches, true is returned even when the context is
                        // null and no dialog is shown.
                        true
                    }

                    else -> false
                }
            }

            else -> { // YouTubeFragment
                // YouTube handles no item clicks here, so every click is passed on.
                return false
            }
        }
    }

    private fun onPrepareDriveMenu(@Suppress("unused") menu: Menu) {

    }

    private fun onDriveMenuClosed(@Suppress("unused") menu: Menu) {

    }

    private fun onPreparePhotosMenu(@Suppress("unused") menu: Menu) {

    }

    private fun onPhotosMenuClosed(@Suppress("unused") menu: Menu) {

    }

    private fun onPrepareImageMenu(@Suppress("unused") menu: Menu) {

    }

    private fun onImageMenuClosed(@Suppress("unused") menu: Menu) {

    }

    private fun onPrepareIptvMenu(@Suppress("unused") menu: Menu) {

    }

    private fun onIptvMenuClosed(@Suppress("unused") menu: Menu) {

    }

    private fun onPrepareYouTubeMenu(@Suppress("unused") menu: Menu) {

    }

    private fun onYouTubeMenuClosed(@Suppress("unused") menu: Menu) {

    }

    /**
     * Every branch is empty, so closing the menu triggers no action for any kind.
     */
    override fun onMenuClosed(menu: Menu) {
        when (kind) {
            0 -> { // GoogleDriveFragment

            }

            1 -> { // GooglePhotosFragment

            }

            2 -> { // ImageOnlineFragment

            }

            3 -> { // IPTVFragment

            }

            else -> { // YouTubeFragment

            }
        }
    }
}
