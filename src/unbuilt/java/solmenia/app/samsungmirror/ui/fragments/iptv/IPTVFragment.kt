/*
 * Lists stored IPTV playlists and lets the user open, add or swipe away entries. onCreateView
 * reads every IPTVPlaylist from Realm in creation order, hands detached copies to the view model,
 * and binds that list to an adapter whose row clicks navigate to the channels screen with the
 * playlist's name and URL. The options menu opens an input dialog whose save callback goes through
 * the view model's addPlaylist and then refreshes the adapter, while a swipe goes through
 * deletePlaylist and announces just the removed row. An analytics event is logged each time the
 * view is created.
 */
package solmenia.app.samsungmirror.ui.fragments.iptv

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solmenia.app.samsungmirror.adapters.IPTVAdapter
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.databinding.FragmentIptvBinding
import solmenia.app.samsungmirror.models.IPTVPlaylist
import solmenia.app.samsungmirror.viewmodels.IPTVViewModel

import io.realm.Realm

import samsung.tv.remote.mirror.R

/**
 * Shows the saved IPTV playlists.
 */
class IPTVFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment; NewInstanceFactory builds it through
     * its no-argument constructor.
     */
    val viewModel: IPTVViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(IPTVViewModel::class.java)
    }

    private lateinit var binding: FragmentIptvBinding
    private lateinit var iptvAdapter: IPTVAdapter

    /**
     * The channels destination receives the playlist under the "title" and "url" keys, so it must
     * read those same keys.
     */
    fun navigateToChannels(title: String, url: String) {
        val bundle = bundleOf("title" to title, "url" to url)
        val navController = findNavController()

        navController.navigate(R.id.iptv_channels_fragment, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIptvBinding.inflate(inflater, container, false)

        // Lets the layout's bindings observe LiveData against the view's lifecycle, so they stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Load the stored playlists, oldest first, as detached copies
        val playlists = ArrayList<IPTVPlaylist>()
        // copyFromRealm yields unmanaged objects, which stay readable after use closes the Realm
        // at the end of this block.
        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(IPTVPlaylist::class.java).sort("created").findAll()
            for (playlist in results) {
                playlists.add(realm.copyFromRealm(playlist))
            }
        }
        // The adapter is built from this same list.
        viewModel.playlists = playlists

        // Without a context, the adapter, layout manager and swipe handler are all left unset.
        context?.let { context ->
            iptvAdapter = IPTVAdapter(viewModel.playlists) { iptv ->
                this@IPTVFragment.navigateToChannels(iptv.name, iptv.url)
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = iptvAdapter

            val swipeHandler = object : SwipeToDeleteCallback(context) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // Read once, so the deletion and the removal notice refer to the same row.
                    val position = viewHolder.adapterPosition
                    viewModel.deletePlaylist(context, position)
                    iptvAdapter.notifyItemRemoved(position)
                }
            }
            ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.recyclerView)
        }

        // Event names are cut to 40 characters
        val eventName = IPTV_FRAGMENT_KEY.substring(0, minOf(40, IPTV_FRAGMENT_KEY.length))
        RemoteApplication.getInstance().firebaseAnalytics.logEvent(eventName, Bundle())
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is handled here; any other item falls through to the default handling.
        if (item.itemId != R.id.menu_add) {
            return super.onOptionsItemSelected(item)
        }

        context?.let { context ->
            val onSave: (String, String) -> Unit = { name, url ->
                viewModel.addPlaylist(context, name, url)
                iptvAdapter.notifyDataSetChanged()
            }

            val builder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_input_m3u, null)
            builder.setView(dialogView)
            // Back presses and outside taps don't close the dialog; only the two buttons do.
            builder.setCancelable(false)
            val dialog = builder.create()
            // Shows the keyboard as soon as the dialog opens.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

            val nameEditText = dialogView.findViewById<EditText>(R.id.edittext_name)
            val urlEditText = dialogView.findViewById<EditText>(R.id.edittext_url)
            urlEditText.setHorizontallyScrolling(true)
            // Puts the caret after any text the layout presets in the URL field.
            urlEditText.setSelection(urlEditText.text.length)
            val saveButton = dialogView.findViewById<Button>(R.id.action_save)
            val cancelButton = dialogView.findViewById<Button>(R.id.action_cancel)

            urlEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Save is enabled only while the URL field has text; the name field is not
                    // checked.
                    saveButton.isEnabled = urlEditText.text.isNotEmpty()
                }
            })
            saveButton.setOnClickListener {
                // The dialog is closed before the save runs.
                dialog.dismiss()
                onSave(nameEditText.text.toString(), urlEditText.text.toString())
            }
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        // Returns true for the add item even when no context was available and no dialog was
        // shown.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the add item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_iptv, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        /**
         * Analytics event name logged on each view creation.
         */
        private const val IPTV_FRAGMENT_KEY = "zz_open_iptv_fragment"
    }
}
