/*
 * Shows online images in a three-column grid that scrolls endlessly, with a search box in the
 * action bar. The view model is scoped to this fragment and bound to the layout, and its image
 * list is observed through ImageListObserver. Clicks, load-more events and span sizes are handed
 * to helper objects that each receive this fragment. A search runs when the action-bar SearchView
 * submits a query to viewModel.search, and the search item is expanded shortly after the view is
 * created.
 */
package solmenia.app.samsungmirror.ui.fragments.imageonline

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
import androidx.recyclerview.widget.GridLayoutManager
import com.mirror.app.adapters.ImageOnlineAdapter
import com.mirror.app.databinding.FragmentImageOnlineBinding
import com.mirror.app.interfaces.ActivityCallbacks
import com.mirror.app.listeners.EndlessScrollListener
import com.mirror.app.ui.fragments.imageonline.ImageClickListener
import com.mirror.app.ui.fragments.imageonline.ImageListObserver
import com.mirror.app.ui.fragments.imageonline.ImageLoadMoreListener
import com.mirror.app.ui.fragments.imageonline.ImageSpanSizeLookup
import com.mirror.app.utils.GridSpacingItemDecoration
import com.mirror.app.viewmodels.ImageOnlineViewModel
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.ui.activities.MainActivity
import samsung.tv.remote.mirror.R
import kotlin.math.min

/**
 * The [Fragment] to display a grid of available images online.
 */
class ImageOnlineFragment  : Fragment() {

    companion object {
        const val initialPage = 0
    }

    private lateinit var binding: FragmentImageOnlineBinding
    private lateinit var imageOnlineAdapter: ImageOnlineAdapter
    private lateinit var scrollListener: EndlessScrollListener
    private var searchMenuItem: MenuItem? = null

    /**
     * Created on first access and scoped to this fragment, so the same view model and its loaded
     * images survive configuration changes. NewInstanceFactory needs a no-argument constructor.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ImageOnlineViewModel::class.java)
    }

    private var activityCallbacks: ActivityCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host that implements ActivityCallbacks is kept; otherwise the field stays null.
        if (context is ActivityCallbacks) {
            activityCallbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call onCreateOptionsMenu is never called, and the search item would not be
        // added.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = FragmentImageOnlineBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets binding expressions follow LiveData in the view model for as long as the view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner

        // Without a context no adapter or layout manager is set up, and the lateinit adapter and
        // scroll listener stay uninitialized.
        context?.let { context ->
            imageOnlineAdapter = ImageOnlineAdapter(ImageClickListener(this))

            // Set up the recycler view
            val columnCount = 3
            val gridLayoutManager = GridLayoutManager(context,
                columnCount
            )
            binding.recyclerView.layoutManager = gridLayoutManager

            binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(
                columnCount,
                8,
                true)
            )

            binding.recyclerView.adapter = imageOnlineAdapter
            binding.recyclerView.setHasFixedSize(true)

            // Span sizes per position come from ImageSpanSizeLookup, measured against the 3
            // columns of this layout manager.
            gridLayoutManager.spanSizeLookup = ImageSpanSizeLookup(this)

            // The listener reads positions from the same layout manager and passes load-more
            // events to ImageLoadMoreListener.
            scrollListener = EndlessScrollListener(gridLayoutManager)
            scrollListener.setOnLoadMoreListener(ImageLoadMoreListener(this))
            binding.recyclerView.addOnScrollListener(scrollListener)
        }

        // Observe the viewModel data change as the event to inform the adapter to
        // update its data.
        viewModel.images.observe(viewLifecycleOwner,
            ImageListObserver(this)
        )

        val eventName = "zz_open_image_online_fragment"
        val bundle = Bundle()
        // Event names are cut to at most 40 characters, the Firebase Analytics limit. This
        // 29-character name passes unchanged.
        RemoteApplication.getInstance().firebaseAnalytics.logEvent(eventName.substring(0, min(40, eventName.length)), bundle)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The 200 ms delay gives the options menu time to be created, because searchMenuItem is
        // only set in onCreateOptionsMenu. If it is still null, nothing is expanded.
        Handler().postDelayed({
            this.searchMenuItem?.expandActionView()
        }, 200)
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the host reference so the fragment does not keep the activity after detaching.
        activityCallbacks = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true consumes the logout item without further action, so it is not passed
            // to the superclass.
            R.id.menu_logout -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Removes items already in the menu before the search menu is inflated.
        menu.clear()
        inflater.inflate(R.menu.menu_search, menu)

        // The cast assumes MainActivity is the host, and any other host throws ClassCastException.
        // The action bar's themed context styles the SearchView to match the bar, with the plain
        // context as fallback.
        context?.let { context ->
            val searchView: SearchView = (context as MainActivity).supportActionBar?.themedContext?.let {
                SearchView(it)
            } ?: SearchView(context)

            val searchItem = menu.findItem(R.id.action_search)
            // COLLAPSE_ACTION_VIEW lets the item expand into the SearchView and collapse back to
            // an icon, which the delayed expandActionView call depends on.
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            searchItem.actionView = searchView
            searchMenuItem = searchItem

            val listener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Only a submitted query starts a search, not each keystroke. Returning false
                    // leaves the SearchView's default submit handling in place.
                    viewModel.search(query, false)
                    return false
                }

            }
            searchView.setOnQueryTextListener(listener)
        }
    }
}
