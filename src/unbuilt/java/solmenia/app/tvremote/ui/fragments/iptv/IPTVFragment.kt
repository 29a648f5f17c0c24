/*
 * Lists the IPTV playlists stored in the default Realm and lets the user add one through a dialog
 * from the options menu. A swipe on a row is handed to PlaylistSwipeCallback, and openChannels
 * navigates to the channels screen. onCreateView copies the stored playlists into the view model
 * and builds the adapter on that list. onViewCreated then registers the menu against the view
 * lifecycle. openChannels passes "title" and "url" in a bundle, and IPTVChannelsFragment reads the
 * "url" key in its onCreate.
 */
package solmenia.app.tvremote.ui.fragments.iptv

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.DialogClickListener
import adapters.IPTVAdapter

import callbacks.PlaylistClickHandler
import callbacks.PlaylistSaveHandler
import callbacks.PlaylistSwipeCallback

import databinding.FragmentIptvBinding

import dialogs.SaveClickListener
import dialogs.UrlTextWatcher

import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.models.IPTVPlaylist

import io.realm.Realm

import java.util.ArrayList

import viewmodels.IPTVViewModel

import kotlin.math.min

import samsung.tv.remote.mirror.R

class IPTVFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: FragmentIptvBinding
    /**
     * The view model is created lazily on first access and scoped to this fragment through the
     * no-argument factory.
     */
    private val viewModel: IPTVViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[IPTVViewModel::class.java]
    }
    /**
     * This is public and assigned only in onCreateView, and only when a context is present.
     */
    lateinit var iptvAdapter: IPTVAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is registered on the activity but bound to viewLifecycleOwner at RESUMED.
        // The menu shows only while resumed, and the provider is removed with the view, so rebuilt
        // views do not stack menus.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                // Only menu_add is consumed, and it returns true even when there is no context;
                // other items return false so other providers can handle them.
                if (item.itemId == R.id.menu_add) {
                    val fragment = this@IPTVFragment
                    fragment.context?.let {
                        val saveHandler = PlaylistSaveHandler(it, fragment)
                        val builder = AlertDialog.Builder(it)
                        val layoutInflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // The null parent is fine here because the dialog supplies its own
                        // container through setView.
                        val dialogView = layoutInflater.inflate(R.layout.dialog_input_m3u, null)
                        builder.setView(dialogView)
                        // Back presses and outside touches do not dismiss the dialog, so only the
                        // save and cancel listeners close it.
                        builder.setCancelable(false)
                        val dialog = builder.create()
                        // This asks for the keyboard to be visible as soon as the dialog appears.
                        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        val nameEditText = dialogView.findViewById<EditText>(R.id.edittext_name)
                        val urlEditText = dialogView.findViewById<EditText>(R.id.edittext_url)
                        urlEditText.setHorizontallyScrolling(true)
                        // Places the cursor after any text the layout prefilled in the URL field.
                        urlEditText.setSelection(urlEditText.text.length)
                        val saveButton = dialogView.findViewById<Button>(R.id.action_save)
                        val cancelButton = dialogView.findViewById<Button>(R.id.action_cancel)
                        // The watcher gets the save button as well as the field, and is called on
                        // each edit.
                        urlEditText.addTextChangedListener(UrlTextWatcher(urlEditText, saveButton))
                        // The save listener gets the dialog, both fields, and a
                        // PlaylistSaveHandler built with the context and this fragment.
                        saveButton.setOnClickListener(SaveClickListener(dialog, nameEditText, urlEditText, saveHandler))
                        cancelButton.setOnClickListener(DialogClickListener(dialog, 3))
                        dialog.show()
                    }
                    return true
                }
                return false
            }

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuClosed(menu: Menu) {}

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_iptv, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIptvBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = getViewModel()
            // Detached copies of the stored playlists, so the Realm can be closed right away
            val playlists = ArrayList<IPTVPlaylist>()
            // use closes the Realm even on an exception, and copyFromRealm yields unmanaged copies
            // that stay readable after the close.
            Realm.getDefaultInstance().use { realm ->
                val results = realm.where(IPTVPlaylist::class.java).findAll()
                for (playlist in results) {
                    playlists.add(realm.copyFromRealm(playlist))
                }
            }
            // The list is assigned before the adapter is built, so the adapter is created from
            // this loaded list.
            getViewModel().playlists = playlists
            context?.let {
                iptvAdapter = IPTVAdapter(getViewModel().playlists, PlaylistClickHandler(this@IPTVFragment))
                binding.recyclerView.layoutManager = LinearLayoutManager(it)
                binding.recyclerView.adapter = iptvAdapter
                // The swipe callback gets the context and this fragment and is attached to the
                // same RecyclerView.
                val callback: ItemTouchHelper.Callback = PlaylistSwipeCallback(it, this@IPTVFragment)
                val itemTouchHelper = ItemTouchHelper(callback)
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            }
        }
        // Event names are cut to at most 40 characters
        val eventName = "zz_open_iptv_fragment"
        // For example, "zz_open_iptv_fragment" has 21 characters, so min gives 21 and the name is
        // logged whole.
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            eventName.substring(0, min(40, eventName.length)),
            Bundle()
        )
        return binding.root
    }

    /**
     * Inside binding.apply a bare viewModel means the binding's property, so this getter is how
     * that block reaches the fragment's view model.
     */
    fun getViewModel() = viewModel

    /**
     * The title and URL go under the keys "title" and "url", and the destination's onCreate reads
     * "url"; navigation uses no extra options.
     */
    fun openChannels(title: String, url: String) {
        Bundle().also { bundle ->
            bundle.putString("title", title)
            bundle.putString("url", url)
            findNavController().navigate(R.id.iptv_channels_fragment, bundle, null)
        }
    }
}
