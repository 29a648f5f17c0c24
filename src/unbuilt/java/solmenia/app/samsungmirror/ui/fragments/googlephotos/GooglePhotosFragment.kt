/*
 * Shows Google Photos in a grid of `column` cells per row, where header rows span the full width
 * and more photos load as the user scrolls toward the end. It binds the view model to the layout,
 * forwards photo taps to it and replaces the adapter's items whenever appPhotos changes. On
 * sign-in it rebuilds the options menu and loads photos with isSignIn = true, while scrolling
 * loads them with default arguments. loadUrl runs only after the observers are registered, and the
 * sign-in activity result is passed to handleSignInResult.
 */
package solmenia.app.samsungmirror.ui.fragments.googlephotos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import solmenia.app.samsungmirror.adapters.GooglePhotosAdapter
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.databinding.FragmentGooglePhotosBinding
import solmenia.app.samsungmirror.decoration.GridSpacingDecoration
import solmenia.app.samsungmirror.helper.AccountSignOutHelper
import solmenia.app.samsungmirror.interfaces.ActivityCallbacks
import solmenia.app.samsungmirror.listeners.EndlessScrollListener
import solmenia.app.samsungmirror.viewmodels.GooglePhotosViewModel

import kotlin.math.min

import samsung.tv.remote.mirror.R

class GooglePhotosFragment : Fragment() {
    private val viewModel: GooglePhotosViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GooglePhotosViewModel::class.java)
    }
    private lateinit var binding: FragmentGooglePhotosBinding
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (context != null) {
                viewModel.handleSignInResult(requireContext(), result.resultCode, result.data)
            }
        }
    private var listener: ActivityCallbacks? = null
    private lateinit var googlePhotosAdapter: GooglePhotosAdapter
    private lateinit var scrollListener: EndlessScrollListener
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu holding the logout item is inflated only while signed in.
        if (viewModel.isSignIn.value!!) {
            inflater.inflate(R.menu.menu_google, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Sign-out needs both a context and a known email, plus the user's confirmation. The
            // item counts as handled either way.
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
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGooglePhotosBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.btnHeaderTitle.size = 1

        // Inside this block `this` is the context. Inside `run` below it is the GridLayoutManager,
        // which is what EndlessScrollListener receives.
        context?.apply {
            googlePhotosAdapter = GooglePhotosAdapter { photo ->
                viewModel.onPhotoClick(photo)
            }
            GridLayoutManager(this, column).run {
                binding.recyclerView.layoutManager = this
                // spanCount uses the same column count as the layout manager, so the gaps line up
                // with the cells. includeEdge also spaces the outer edges.
                binding.recyclerView.addItemDecoration(
                        GridSpacingDecoration(spanCount = column, spacing = 8, includeEdge = true)
                )
                // This tells RecyclerView that adapter changes do not alter its own size, so it
                // can skip re-measuring itself.
                binding.recyclerView.setHasFixedSize(true)
                binding.recyclerView.adapter = googlePhotosAdapter

                // Spans are counted out of column = 3. A header takes all 3 and fills a row, while
                // each photo takes 1, so three photos share a row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (googlePhotosAdapter.getItemViewType(position)) {
                            GooglePhotosAdapter.ITEM_HEADER -> 3
                            GooglePhotosAdapter.ITEM -> 1
                            else -> -1
                        }
                    }
                }

                scrollListener = EndlessScrollListener(this)
                // Each time the scroll listener asks for more, loadPhotosInfo runs with default
                // arguments, unlike the sign-in call below.
                scrollListener.listener = {
                    viewModel.loadPhotosInfo()
                }
                binding.recyclerView.addOnScrollListener(scrollListener)
            }
        }

        // A header tap only reports the fixed path "GooglePhotos" to the host. This fragment has
        // no folder navigation.
        binding.btnHeaderTitle.setOnClickListener {
            listener?.onPathChanged("GooglePhotos")
        }

        // Each emission replaces the adapter's whole item list.
        viewModel.appPhotos.observe(viewLifecycleOwner, { appFiles ->
            googlePhotosAdapter.items = appFiles
        })
        // invalidateOptionsMenu reruns onCreateOptionsMenu so the logout item follows the sign-in
        // state.
        viewModel.isSignIn.observe(viewLifecycleOwner) { isSingIn ->
            requireActivity().invalidateOptionsMenu()
            if (isSingIn) {
                viewModel.loadPhotosInfo(isSignIn = true)
            }
        }
        viewModel.loadUrl(activity = requireActivity(), signInLauncher = signInLauncher)

        // Analytics event names are trimmed to at most 40 characters
        val eventName = "zz_open_google_photos_fragment"
        // This name is 30 characters, so min(40, 30) keeps it whole. A longer name would be cut to
        // 40.
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            eventName.substring(0, min(40, eventName.length)),
            Bundle()
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without an ActivityCallbacks host, listener stays null and the header tap reports
        // nothing.
        if (context is ActivityCallbacks) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        /**
         * Column count shared by the grid layout manager and the spacing decoration. The header
         * span of 3 in getSpanSize equals it.
         */
        private const val column = 3
        private const val DEFAULT_VALUE = 0
    }
}
