/*
 * Lists IPTV channels from a playlist whose address arrives in the fragment arguments. onCreate
 * reads the url argument. onCreateView then binds the view model, observes its channels and checks
 * for a network connection. Only when the device is connected and no channels are loaded yet does
 * it download the playlist through Retrofit and RxJava, handing the result to handlers bound to
 * the view model. Every view creation also shows an interstitial ad and logs an analytics event,
 * while the host activity is kept as a RemoteHost between attach and detach.
 */
package solmenia.app.tvremote.ui.fragment.iptv

import host.RemoteHost
import app.callbacks.ConsumerAdapter
import app.callbacks.ObserverWrapper
import app.callbacks.ResultHandler
import app.callbacks.ScreenLambda
import app.ui.auth.ActionCallback
import app.iptv.ui.ChannelsAdapter
import app.iptv.ui.ChannelsCallback
import app.iptv.ui.ChannelsViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import solmenia.app.tvremote.R
import solmenia.app.tvremote.api.IPTVService
import solmenia.app.tvremote.application.RemoteApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.binding.FragmentIptvChannelsBinding
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.ads.InterstitialAdManager
import com.bumptech.glide.d_2
import util.StringUtils

class IPTVChannelsFragment : Fragment() {
	lateinit var binding: FragmentIptvChannelsBinding
	lateinit var channelsAdapter: ChannelsAdapter
	@JvmField
	var callback: RemoteHost? = null
	@JvmField
	val viewModelLazy = lazy(ScreenLambda(this, 20))
	@JvmField
	var url = ""

	private val viewModel: ChannelsViewModel
		get() = viewModelLazy.value as ChannelsViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
		binding = FragmentIptvChannelsBinding.inflate(inflater, container, false)
		binding.setLifecycleOwner(viewLifecycleOwner)
		binding.viewModel = viewModel
		val currentContext = context
		if (currentContext != null) {
			channelsAdapter = ChannelsAdapter(currentContext, ChannelsCallback(this, 1))
			val linearLayoutManager = LinearLayoutManager(currentContext)
			binding.recyclerView.layoutManager = linearLayoutManager
			binding.recyclerView.adapter = channelsAdapter
		}
		// The observer is tied to the view lifecycle, so it is removed with the view and not
		// duplicated when the view is rebuilt.
		viewModel.channels.observe(viewLifecycleOwner, ObserverWrapper(15, ChannelsCallback(this, 0)))
		// "connectivity" is the ConnectivityManager service name, fetched from the application
		// context rather than the fragment's own.
		val connectivityManager = d_2.C().applicationContext.getSystemService("connectivity") as ConnectivityManager
		// Wi-Fi, cellular or ethernet counts as connected
		val isConnected = if (Build.VERSION.SDK_INT >= 23) {
			val activeNetwork = connectivityManager.activeNetwork
			if (activeNetwork == null) {
				false
			} else {
				val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
				capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3))
			}
		} else {
			val activeNetworkInfo = connectivityManager.activeNetworkInfo
			if (activeNetworkInfo == null) {
				false
			} else {
				val type = activeNetworkInfo.type
				type == 0 || type == 1 || type == 9
			}
		}
		// With no connection only a toast is shown and no download starts, though the ad and
		// analytics steps below still run.
		if (!isConnected) {
			Toast.makeText(requireContext(), resources.getString(R.string.label_unable_connect), Toast.LENGTH_LONG).show()
		} else {
			val channelsViewModel = viewModel
			val activity = requireActivity()
			val playlistUrl = url
			// A view model that already holds channels, for example when only the view is
			// recreated, skips the download; loading is set to true just before the request.
			if (channelsViewModel.channels.value == null) {
				channelsViewModel.setLoading(true)
				val service = Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.googleapis.com/").build().create(IPTVService::class.java)
				// subscribeOn runs the download on the IO scheduler, and observeOn delivers the
				// result or error on the main thread, where the view model is updated.
				val download = service.downloadFile(playlistUrl).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
				val onSuccess = ConsumerAdapter(12, ResultHandler(channelsViewModel, 5))
				// Success goes to a handler bound to the view model; errors go to a callback that
				// also receives the activity.
				download.subscribe(onSuccess, ConsumerAdapter(13, ActionCallback(1, channelsViewModel, activity)))
			}
		}
		val adManager = InterstitialAdManager.instance
		// The ad step is skipped when no InterstitialAdManager instance exists.
		if (adManager != null) {
			adManager.showInterstitial(requireActivity(), false, null)
		}
		val params = Bundle()
		val eventName = StringUtils.truncate(40, 30, 0, "zz_open_iptv_channels_fragment", "substring(...)")
		d_2.C().firebaseAnalytics.logEvent(eventName, params)
		return binding.root
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A host that is not a RemoteHost leaves callback null.
		val host = context as? RemoteHost ?: return
		callback = host
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// onCreate runs before onCreateView, so url is set before the download reads it; with no
		// arguments or no "url" key it keeps its empty default.
		val arguments = arguments
		if (arguments != null) {
			val str = arguments.getString("url")
			url = str ?: ""
		}
	}

	override fun onDetach() {
		super.onDetach()
		callback = null
	}
}
