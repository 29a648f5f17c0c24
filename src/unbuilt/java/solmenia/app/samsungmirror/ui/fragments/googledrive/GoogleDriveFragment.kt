/*
 * Shows a Google Drive folder browser. It binds the view model to the layout, lists the files the
 * view model publishes, and routes file taps, header taps and the logout menu item back into the
 * view model. onCreateView registers every LiveData observer before calling loadUrl. When sign-in
 * state changes, the options menu is rebuilt, and after a successful sign-in the current path is
 * loaded. Folder changes reach the host activity through ActivityCallbacks, which is only held
 * between onAttach and onDetach.
 */
package solmenia.app.samsungmirror.ui.fragments.googledrive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.kaopiz.kprogresshud.KProgressHUD

import solmenia.app.samsungmirror.adapters.GoogleDriveAdapter
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.databinding.FragmentGoogleDriveBinding
import solmenia.app.samsungmirror.helper.AccountSignOutHelper
import solmenia.app.samsungmirror.interfaces.ActivityCallbacks
import solmenia.app.samsungmirror.viewmodels.GoogleDriveViewModel

import kotlin.math.min

import samsung.tv.remote.mirror.R

class GoogleDriveFragment : Fragment() {
    /**
     * Created lazily with the fragment as owner, so the view model is scoped to this fragment
     * rather than to its view.
     */
    private val viewModel: GoogleDriveViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GoogleDriveViewModel::class.java)
    }
    private lateinit var binding: FragmentGoogleDriveBinding
    /**
     * Registered in a property initializer because result launchers must be registered before the
     * fragment starts. The callback skips results that arrive once the fragment is detached, since
     * requireContext would throw then.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (context != null) {
                viewModel.handleSignInResult(requireContext(), result.resultCode, result.data)
            }
        }
    private var listener: ActivityCallbacks? = null
    private lateinit var googleDriveAdapter: GoogleDriveAdapter
    private lateinit var progressHUD: KProgressHUD

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGoogleDriveBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.btnHeaderTitle.size = 1

        // Cancelling the HUD aborts a running download through the view model.
        progressHUD = KProgressHUD(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.please_wait))
            .setMaxProgress(100)
            .setCancellable {
                viewModel.cancelDownloadFile()
            }

        context?.apply {
            googleDriveAdapter = GoogleDriveAdapter { appFile ->
                viewModel.onAppFileClick(appFile)
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.adapter = googleDriveAdapter
        }

        // The header acts as a back button. The Boolean from navigateBack is dropped, so a tap at
        // the root folder does nothing.
        binding.btnHeaderTitle.setOnClickListener {
            navigateBack()
        }

        // Each emission replaces the adapter's whole item list.
        viewModel.appFile.observe(viewLifecycleOwner, { appFiles ->
            googleDriveAdapter.items = appFiles
        })
        viewModel.currentFolderName.observe(viewLifecycleOwner) { folderName ->
            listener?.onPathChanged(folderName)
        }
        // invalidateOptionsMenu reruns onCreateOptionsMenu, so the logout item follows the sign-in
        // state.
        viewModel.isSignIn.observe(viewLifecycleOwner) { isSingIn ->
            requireActivity().invalidateOptionsMenu()
            if (isSingIn) {
                viewModel.loadAppFileByPath()
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                progressHUD.show()
            } else {
                progressHUD.dismiss()
            }
        }
        viewModel.errorMsg.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // Runs only after all observers are attached, so the values it causes are delivered to the
        // UI.
        viewModel.loadUrl(activity = requireActivity(), signInLauncher = signInLauncher)

        // Analytics event names are trimmed to at most 40 characters
        val eventName = "zz_open_google_drive_fragment"
        // This name is 29 characters, so min(40, 29) keeps it whole. A name longer than 40 would
        // be cut to its first 40.
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            eventName.substring(0, min(40, eventName.length)),
            Bundle()
        )
        return binding.root
    }


    // Goes up one folder; returns false when already at the root folder
    fun navigateBack(): Boolean {
        // The host is told only when the view model actually moved up, and it receives the new
        // current path.
        if (viewModel.navigateBack()) {
            listener?.onPathChanged(viewModel.currentPath)
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Sign-out runs only after the user confirms the dialog. The item counts as handled
            // even when no context or email is present and no dialog appears.
            R.id.menu_logout -> {
                context?.let { context ->
                    viewModel.email.value?.let { email ->
                        AccountSignOutHelper.showAlertAccountSignOut(
                            context,
                            email,
                            getString(R.string.would_sign_out),
                            getString(R.string.sign_out)
                        ) {
                            viewModel.signOut(context)
                        }
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu holding the logout item is inflated only while signed in.
        if (viewModel.isSignIn.value!!) {
            inflater.inflate(R.menu.menu_google, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement ActivityCallbacks leave listener null, so every listener
        // call above does nothing.
        if (context is ActivityCallbacks) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither options-menu callback below would be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
