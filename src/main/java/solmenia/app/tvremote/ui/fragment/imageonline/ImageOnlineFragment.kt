/*
 * Shows images from an image view model in a three-column grid that asks for more items as the
 * user scrolls. onCreateView builds the binding, adapter, grid and scroll listener. It then
 * observes the view model's publicImages, so new data reaches the grid through a callback, and
 * logs an analytics event. The host activity is held as a RemoteHost only between onAttach and
 * onDetach. onViewCreated adds a menu provider and posts a delayed task.
 */
package solmenia.app.tvremote.ui.fragment.imageonline

import app.support.TaggedDelegate
import host.RemoteHost
import scroll.ScrollListener
import app.callbacks.ObserverWrapper
import app.callbacks.ScreenLambda
import app.tvremote.apps.FragmentSpanSizeLookup
import app.drive.menu.FragmentMenuProvider
import app.ui.auth.GooglePhotosAdapter
import app.imageonline.ImageOnlineCallback
import app.imageonline.ImageOnlineTask
import app.imageonline.ImageOnlineViewModel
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
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.decoration.GridSpacingItemDecoration
import solmenia.app.tvremote.application.RemoteApplication
import app.ui.binding.FragmentImageOnlineBinding
import com.bumptech.glide.d_2
import util.StringUtils

class ImageOnlineFragment : Fragment() {
	lateinit var binding: FragmentImageOnlineBinding
	lateinit var imageOnlineAdapter: GooglePhotosAdapter
	lateinit var scrollListener: ScrollListener
	@JvmField
	var menuItem: MenuItem? = null
	@JvmField
	var callback: RemoteHost? = null
	@JvmField
	val viewModelLazy = lazy(ScreenLambda(this, 19))

	/**
	 * The lazy value is cast on every read, so the lazy's result must be an ImageOnlineViewModel
	 * or this throws ClassCastException.
	 */
	val viewModel: ImageOnlineViewModel
		get() = viewModelLazy.value as ImageOnlineViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
		binding = FragmentImageOnlineBinding.inflate(inflater, container, false)
		binding.viewModel = viewModel
		// Binding expressions that read LiveData refresh only with a lifecycle owner, and the
		// view's owner stops them when the view is destroyed.
		binding.setLifecycleOwner(viewLifecycleOwner)
		// The adapter, grid and scroll listener are created only when a context exists; without
		// one these lateinit fields stay unset and reading them throws.
		if (context != null) {
			imageOnlineAdapter = GooglePhotosAdapter(1, ImageOnlineCallback(this, 1))
			val gridLayoutManager = GridLayoutManager(context, 3)
			binding.recyclerView.layoutManager = gridLayoutManager
			val itemOffsetDecoration = GridSpacingItemDecoration(3, 8)

			binding.recyclerView.addItemDecoration(itemOffsetDecoration)
			binding.recyclerView.adapter = imageOnlineAdapter
			// Fixed size lets the list skip a full relayout when items change, since its own size
			// does not depend on the adapter's contents.
			binding.recyclerView.setHasFixedSize(true)
			gridLayoutManager.spanSizeLookup = FragmentSpanSizeLookup(this, 2)
			scrollListener = ScrollListener(gridLayoutManager)
			// The load-more delegate is set before the listener is attached, so the first scroll
			// event already has it.
			scrollListener.onLoadMore = TaggedDelegate(this, 17)
			binding.recyclerView.addOnScrollListener(scrollListener)
		}
		// Observing with the view lifecycle owner removes this observer when the view goes away,
		// so a recreated view does not stack a second one.
		viewModel.publicImages.observe(viewLifecycleOwner, ObserverWrapper(14, ImageOnlineCallback(this, 0)))
		// The analytics event is sent with an empty parameter bundle each time the view is
		// created.
		val params = Bundle()
		val eventName = StringUtils.truncate(40, 29, 0, "zz_open_image_online_fragment", "substring(...)")
		d_2.C().firebaseAnalytics.logEvent(eventName, params)
		return binding.root
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A host that does not implement RemoteHost leaves callback null.
		val host = context as? RemoteHost ?: return
		callback = host
	}

	override fun onDetach() {
		super.onDetach()
		callback = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		requireActivity().addMenuProvider(FragmentMenuProvider(this, 2), viewLifecycleOwner, Lifecycle.State.RESUMED)
		// The task runs on the main thread about 500 ms after the view is created.
		Handler(Looper.getMainLooper()).postDelayed(ImageOnlineTask(this, 0), 500L)
	}
}
