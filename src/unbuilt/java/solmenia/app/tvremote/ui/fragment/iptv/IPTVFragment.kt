package solmenia.app.tvremote.ui.fragment.iptv

import K2.ResultHandler
import K2.ScreenLambda
import L2.PlaylistAdapter
import T2.FragmentMenuProvider
import W2.IptvViewModel
import W2.SwipeDeleteCallback
import Y4.StringUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.d_2
import d5.ItemChange
import d5.Lazy
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.IPTVPlaylist
import io.realm.RealmQuery
import io.realm.internal.q_2
import io.realm.p_2
import io.realm.u_2
import app.ui.binding.FragmentIptvBinding
import r7.CommonUtils
import x1.BundleUtils

class IPTVFragment : Fragment() {
	lateinit var binding: FragmentIptvBinding
	lateinit var iptvAdapter: PlaylistAdapter
	@JvmField
	val viewModelLazy = Lazy(ScreenLambda(this, 21))

	val viewModel: IptvViewModel
		get() = viewModelLazy.value as IptvViewModel

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		requireActivity().addMenuProvider(FragmentMenuProvider(this, 3), viewLifecycleOwner, Lifecycle.State.RESUMED)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
		binding = FragmentIptvBinding.inflate(inflater, container, false)
		binding.setLifecycleOwner(viewLifecycleOwner)
		binding.viewModel = viewModel
		val iptvViewModel = viewModel
		val collection = ArrayList<IPTVPlaylist>()
		// Copy the stored playlists out of Realm, sorted by "created"
		val realm = u_2.t()
		var closeCause: Throwable? = null
		try {
			realm.c()
			val query = RealmQuery<IPTVPlaylist>(realm)
			realm.c()
			realm.c()
			val fieldNames = arrayOf("created")
			val sortOrders = intArrayOf(1)
			realm.c()
			val keyPathMapping = realm.k.e
			query.b.c(keyPathMapping, fieldNames, sortOrders)
			val results = query.b()
			val iter: q_2 = p_2(results)
			while (iter.hasNext()) {
				// Each playlist is copied because the Realm is closed in the finally block before
				// the list reaches the adapter.
				collection.add(realm.r(iter.next() as IPTVPlaylist))
			}
		} catch (e: Throwable) {
			// The first error is recorded so that a failure while closing cannot replace it; it is
			// rethrown after the Realm closes.
			closeCause = e
			throw e
		} finally {
			CommonUtils.closeFinally(realm, closeCause)
		}
		// This must be set before the adapter is built, because the adapter reads
		// viewModel.playlists.
		iptvViewModel.playlists = collection

		val currentContext = context
		// Without a context, iptvAdapter stays uninitialised and swipe handling is never attached.
		if (currentContext != null) {
			iptvAdapter = PlaylistAdapter(viewModel.playlists, ResultHandler(this, 6))
			val linearLayoutManager = LinearLayoutManager()
			binding.recyclerView.layoutManager = linearLayoutManager
			binding.recyclerView.adapter = iptvAdapter
			ItemTouchHelper(SwipeDeleteCallback(currentContext, this)).attachToRecyclerView(binding.recyclerView)
		}

		val params = Bundle()
		// This event name is 21 characters, within the 40-character limit.
		val eventName = StringUtils.truncate(40, 21, 0, "zz_open_iptv_fragment", "substring(...)")
		d_2.C().firebaseAnalytics.logEvent(eventName, params)
		return binding.root
	}

	fun navigateToPlayer(title: String?, url: String?) {
		// The bundle is keyed "title" and "url"; either value may be null.
		val bundle = BundleUtils.bundleOf(ItemChange("title", title), ItemChange("url", url))
		CommonUtils.findNavController(this)
			.navigate(R.id.player, bundle, null)
	}
}
