/*
 * Shows a vertical list of YouTube items in a RecyclerView bound to YouTubeViewModel.
 * GooglePhotosAdapter renders the rows, and a ScrollListener with a load-more callback watches the
 * scroll position. The fragment observes the model's items while the view lives and logs an
 * analytics event each time the view is created. It installs a menu provider that is active only
 * while the view is resumed. Half a second after onViewCreated, it posts a YouTubeUiTask on the
 * main thread, and it reaches the host activity through RemoteHost between onAttach and onDetach.
 */
package solmenia.app.tvremote.ui.fragment.youtube

import app.ui.auth.GooglePhotosAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ObserverWrapper
import app.callbacks.ScreenLambda
import app.support.TaggedDelegate
import app.ui.binding.FragmentYoutubeBinding
import solmenia.app.tvremote.application.RemoteApplication
import host.RemoteHost
import app.drive.menu.FragmentMenuProvider
import scroll.ScrollListener
import app.youtube.YouTubeCallback
import app.youtube.YouTubeUiTask
import app.youtube.YouTubeViewModel

class YouTubeFragment : Fragment() {

    lateinit var binding: FragmentYoutubeBinding
    /**
     * This is assigned only inside the context block in onCreateView, and reading it when that
     * block was skipped throws UninitializedPropertyAccessException.
     */
    lateinit var youtubeAdapter: GooglePhotosAdapter
    lateinit var scrollListener: ScrollListener

    // The view model takes a Context: ScreenLambda's YouTube kind makes it through YouTubeViewModelFactory.
    val viewModel: YouTubeViewModel by lazy { ScreenLambda(this, 24)() as YouTubeViewModel }
    var listener: RemoteHost? = null
    var menuItem: MenuItem? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentYoutubeBinding.inflate(inflater, container, false).apply {
            viewModel = this@YouTubeFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        context?.let {
            youtubeAdapter = GooglePhotosAdapter(2, YouTubeCallback(this, 1))
            val layoutManager = LinearLayoutManager(it)
            binding.rvBrowse.layoutManager = layoutManager
            binding.rvBrowse.adapter = youtubeAdapter
            binding.rvBrowse.setHasFixedSize(true)
            scrollListener = ScrollListener().apply {
                this.visibleThreshold = 5
                // The scroll listener gets the same layout manager instance that the RecyclerView
                // uses.
                this.layoutManager = layoutManager
                // The next page of the same search (TaggedDelegate's YouTube kind).
                this.onLoadMore = TaggedDelegate(this@YouTubeFragment, 18)
            }
            binding.rvBrowse.addOnScrollListener(scrollListener)
        }

        viewModel.items.observe(viewLifecycleOwner, ObserverWrapper(17, YouTubeCallback(this, 0)))
        val bundle = Bundle()
        // event names are cut to at most 40 characters
        val eventName = "zz_open_youtube_fragment".let { it.substring(0, minOf(40, it.length)) }
        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not a RemoteHost, listener is left unchanged instead of throwing.
        listener = context as? RemoteHost ?: return
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the detached fragment from holding on to the activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because it is tied to viewLifecycleOwner at RESUMED, the menu items are added on resume
        // and removed on pause, and the provider is dropped when the view is destroyed.
        requireActivity().addMenuProvider(
                FragmentMenuProvider(this, 4),
                viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        Handler(Looper.getMainLooper()).postDelayed(YouTubeUiTask(this, 0), 500)
    }
}
