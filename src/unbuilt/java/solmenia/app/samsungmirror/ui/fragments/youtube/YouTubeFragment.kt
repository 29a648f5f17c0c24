/*
 * Shows a searchable, endlessly scrolling list of videos. onCreateView binds a YouTubeViewModel
 * built by YouTubeViewModelFactory and attaches a YouTubeAdapter to the RecyclerView. It also
 * registers an EndlessScrollListener whose callbacks come from YouTubeScrollListenerFactory, and
 * routes paging state from the view model through YouTubeStateObserver. The options menu replaces
 * any existing items with a SearchView whose submitted queries go to viewModel.setUrlWithHashCode.
 * Shortly after the view is created, the search field is expanded, and an open event is logged to
 * Firebase Analytics on every view creation.
 */
package solmenia.app.samsungmirror.ui.fragments.youtube

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.remote.core.adapters.YouTubeAdapter
import app.remote.core.callbacks.ActivityCallbacks
import app.remote.core.databinding.FragmentYoutubeBinding
import app.remote.core.listeners.EndlessScrollListener
import app.remote.core.paging.VideoPagingStore
import app.remote.core.ui.fragments.youtube.YouTubeItemClickListener
import app.remote.core.ui.fragments.youtube.YouTubeScrollListenerFactory
import app.remote.core.ui.fragments.youtube.YouTubeStateObserver
import app.remote.core.viewmodels.YouTubeViewModel
import app.remote.core.viewmodels.YouTubeViewModelFactory
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.ui.activities.MainActivity
import samsung.tv.remote.mirror.R
import kotlin.math.min

class YouTubeFragment : Fragment() {
    private lateinit var binding: FragmentYoutubeBinding
    private lateinit var youtubeAdapter: YouTubeAdapter
    private lateinit var scrollListener: EndlessScrollListener
    private var listener: ActivityCallbacks? = null
    private var searchMenuItem: MenuItem? = null
    private val viewModel: YouTubeViewModel by lazy {
        // requireContext() throws if the fragment is not attached. The first access happens in
        // onCreateView, where the fragment is attached.
        ViewModelProvider(this, YouTubeViewModelFactory(requireContext())).get(YouTubeViewModel::class.java)
    }
    private val pagingStore: VideoPagingStore = VideoPagingStore()

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYoutubeBinding.inflate(inflater, container, false)
                .apply {
                    vm = viewModel
                    lifecycleOwner = viewLifecycleOwner
                }


        // If context is null, this block is skipped and youtubeAdapter and scrollListener stay
        // uninitialised. Any later read of them then throws UninitializedPropertyAccessException.
        context?.let {
            youtubeAdapter = YouTubeAdapter(YouTubeItemClickListener(this))


            val linearLayoutManager = LinearLayoutManager(it)
            binding.recyclerView.apply {
                layoutManager = linearLayoutManager
                adapter = this@YouTubeFragment.youtubeAdapter
                // A fixed size lets RecyclerView skip re-measuring itself when the adapter
                // contents change.
                setHasFixedSize(true)
            }

            scrollListener = EndlessScrollListener(linearLayoutManager).apply {
                addScrollListener(YouTubeScrollListenerFactory(this@YouTubeFragment))
            }

            binding.recyclerView.addOnScrollListener(scrollListener)
        }

        viewModel.pagingStateLiveData.observe(viewLifecycleOwner, YouTubeStateObserver(this))


        // "zz_open_youtube_fragment" is 24 characters long, so min(40, 24) keeps the whole name.
        val eventName = "zz_open_youtube_fragment"
        // Analytics event names are cut to at most 40 characters
        RemoteApplication.instance.firebaseAnalytics.logEvent(eventName.substring(0, min(40, eventName.length)), Bundle())
        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityCallbacks) {
            this.listener = context as ActivityCallbacks
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items added by the activity or by earlier calls, so only the search
        // menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_search, menu)

        context?.let {
            var searchContext: Context = it
            (it as MainActivity).supportActionBar?.themedContext?.let { context -> searchContext = context }

            val search = SearchView(searchContext)
            val actionSearch = menu.findItem(R.id.action_search)
            actionSearch.let {
                // IF_ROOM shows the icon in the bar when space allows. COLLAPSE_ACTION_VIEW keeps
                // the SearchView collapsed to that icon until it is expanded.
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                it.actionView = search
                // Kept so that onViewCreated can expand the search field later.
                searchMenuItem = it
            }


            search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.setUrlWithHashCode(query, false)
                    // Returning false leaves the default submit handling to the SearchView.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }

            })

        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_logout -> {

                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The runnable runs 200 ms later on this thread's looper. If the options menu has not set
        // searchMenuItem by then, the safe call does nothing.
        val handler = Handler()
        handler.postDelayed(Runnable {
            searchMenuItem?.expandActionView()
        }, 200)

    }
}
