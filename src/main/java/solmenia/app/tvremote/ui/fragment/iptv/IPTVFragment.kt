/*
 * Lists the IPTV playlists stored in Realm and lets the user remove one by swiping. Each
 * onCreateView reloads the playlists into the view model in ascending order of created. It then
 * builds the adapter from a copy of that list and attaches the swipe helper. navigateToPlayer
 * opens the player destination with a title and url, and onViewCreated adds a menu provider while
 * the view is resumed.
 */
package solmenia.app.tvremote.ui.fragment.iptv

import app.callbacks.ResultHandler
import app.callbacks.ScreenLambda
import app.ui.devices.DeviceAdapter2
import app.drive.menu.FragmentMenuProvider
import app.iptv.ui.IptvViewModel
import app.iptv.ui.SwipeDeleteCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.IPTVPlaylist
import io.realm.Realm
import app.ui.binding.FragmentIptvBinding
import com.bumptech.glide.d_2
import util.StringUtils

class IPTVFragment : Fragment() {
	lateinit var binding: FragmentIptvBinding
	lateinit var iptvAdapter: DeviceAdapter2
	@JvmField
	val viewModelLazy = lazy(ScreenLambda(this, 21))

	val viewModel: IptvViewModel
		get() = viewModelLazy.value as IptvViewModel

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		// The provider is bound to the view lifecycle, so its menu appears while the fragment is
		// resumed and is removed when the view is destroyed.
		requireActivity().addMenuProvider(FragmentMenuProvider(this, 3), viewLifecycleOwner, Lifecycle.State.RESUMED)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
		binding = FragmentIptvBinding.inflate(inflater, container, false)
		binding.setLifecycleOwner(viewLifecycleOwner)
		binding.viewModel = viewModel
		val iptvViewModel = viewModel
		val collection = ArrayList<IPTVPlaylist>()
		// Copy the stored playlists out of Realm, sorted by "created"
		Realm.getDefaultInstance().use { realm ->
			val results = realm.where(IPTVPlaylist::class.java).sort("created").findAll()
			for (playlist in results) {
				// Each playlist is copied because the Realm is closed when this block ends, before
				// the list reaches the adapter.
				collection.add(realm.copyFromRealm(playlist))
			}
		}
		// The view model's list is replaced on every view creation, so a rebuilt view shows what
		// Realm holds at that moment.
		iptvViewModel.playlists = collection

		val currentContext = context
		if (currentContext != null) {
			// The adapter keeps its own list; adding a playlist appends it to both (ui.devices.ResultHandler kind 2).
			iptvAdapter = DeviceAdapter2(ArrayList<Any>(viewModel.playlists), ResultHandler(this, 6))
			val linearLayoutManager = LinearLayoutManager(currentContext)
			binding.recyclerView.layoutManager = linearLayoutManager
			binding.recyclerView.adapter = iptvAdapter
			// Swipe handling is attached only when a context exists, as with the adapter, and the
			// callback receives this fragment.
			ItemTouchHelper(SwipeDeleteCallback(currentContext, this)).attachToRecyclerView(binding.recyclerView)
		}

		val params = Bundle()
		val eventName = StringUtils.truncate(40, 21, 0, "zz_open_iptv_fragment", "substring(...)")
		// The event carries no parameters.
		d_2.C().firebaseAnalytics.logEvent(eventName, params)
		return binding.root
	}

	fun navigateToPlayer(title: String?, url: String?) {
		// A null title or url is stored as null in the bundle.
		val bundle = bundleOf("title" to title, "url" to url)
		// findNavController throws if this fragment is not inside a navigation host.
		findNavController()
			.navigate(R.id.player, bundle, null)
	}
}
