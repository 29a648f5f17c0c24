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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ObserverWrapper
import app.ui.binding.FragmentYoutubeBinding
import solmenia.app.tvremote.application.RemoteApplication
import host.RemoteHost
import app.drive.menu.FragmentMenuProvider
import scroll.ScrollListener
import app.youtube.YouTubeCallback
import app.youtube.YouTubeUiTask
import app.youtube.YouTubeViewModel

class YouTubeFragment : Fragment() {

    private lateinit var binding: FragmentYoutubeBinding
    private lateinit var youtubeAdapter: GooglePhotosAdapter
    private lateinit var endlessScrollListener: ScrollListener

    private val viewModel: YouTubeViewModel by lazy { ViewModelProvider(this)[YouTubeViewModel::class.java] }
    private var listener: RemoteHost? = null
    private var menuItem: MenuItem? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentYoutubeBinding.inflate(inflater, container, false).apply {
            viewModel = this@YouTubeFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Runs only while attached. Without a context, rvBrowse gets no adapter and the lateinit
        // adapter and scroll listener stay unset.
        context?.let {
            youtubeAdapter = GooglePhotosAdapter(2, YouTubeCallback(this, 1))
            val layoutManager = LinearLayoutManager(it)
            binding.rvBrowse.layoutManager = layoutManager
            binding.rvBrowse.adapter = youtubeAdapter
            // Content changes never resize the list itself, so RecyclerView can skip re-measuring
            // its own bounds.
            binding.rvBrowse.setHasFixedSize(true)
            endlessScrollListener = ScrollListener().apply {
                this.visibleThreshold = 5
                // Must be the same manager given to rvBrowse, so the listener reads the positions
                // actually on screen.
                this.layoutManager = layoutManager
                this.onLoadMore = { viewModel.next() }
            }
            binding.rvBrowse.addOnScrollListener(endlessScrollListener)
        }

        viewModel.uidLogin.observe(viewLifecycleOwner, ObserverWrapper(17, YouTubeCallback(this, 0)))
        val bundle = Bundle()
        // event names are cut to at most 40 characters
        val eventName = "zz_open_youtube_fragment".let { it.substring(0, minOf(40, it.length)) }
        // The bundle is empty, so the event carries no parameters.
        RemoteApplication.getFirebaseAnalytics().logEvent(eventName, bundle)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not RemoteHost leaves listener null instead of throwing.
        listener = context as? RemoteHost ?: return
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the activity once detached.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Menu items show only while the fragment is resumed and are removed when its view is
        // destroyed.
        requireActivity().addMenuProvider(
                FragmentMenuProvider(this, 4),
                viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        // Runs the task on the main thread 500 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed(YouTubeUiTask(this, 0), 500)
    }
}
