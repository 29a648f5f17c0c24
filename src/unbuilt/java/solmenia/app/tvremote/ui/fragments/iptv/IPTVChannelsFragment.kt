/*
 * Shows the channels of one IPTV playlist in a list and downloads them when the view model holds
 * none yet. onCreate reads the playlist address from the "url" argument before onCreateView runs,
 * so the download always sees it. onCreateView binds the view model to the layout, builds the
 * adapter and observes the view model's channels. It then either starts the download through
 * Retrofit or shows an offline toast, and in both cases asks for an interstitial ad and logs an
 * open event.
 */
package solmenia.app.tvremote.ui.fragments.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.ChannelsAdapter

import callbacks.ChannelClickHandler
import callbacks.ChannelsChangedHandler

import databinding.FragmentIptvChannelsBinding

import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.helpers.admob.AdMobHelper
import solmenia.app.tvremote.network.IPTVService

import io.reactivex.android.schedulers.AndroidSchedulers

import listeners.FragmentListener

import observers.ObserverAdapter

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import viewmodels.ChannelsDownloadErrorHandler
import viewmodels.ChannelsDownloadHandler
import viewmodels.ConsumerAdapter
import viewmodels.IPTVChannelsViewModel

import kotlin.math.min

import samsung.tv.remote.mirror.R

class IPTVChannelsFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: FragmentIptvChannelsBinding
    /**
     * The view model is created on first access and scoped to this fragment, so it outlives the
     * view; channels already loaded survive a view rebuild and the download is skipped.
     */
    private val viewModel: IPTVChannelsViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[IPTVChannelsViewModel::class.java]
    }
    private lateinit var channelsAdapter: ChannelsAdapter
    /**
     * Stays empty when the "url" argument is missing or null.
     */
    private var url: String = ""
    private var listener: FragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIptvChannelsBinding.inflate(inflater, container, false)
        binding.apply {
            // Using the view lifecycle stops layout bindings from updating after the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@IPTVChannelsFragment.viewModel
        }
        // channelsAdapter is only assigned inside this block, so it is set only when a context is
        // present.
        context?.let {
            channelsAdapter = ChannelsAdapter(it, ChannelClickHandler(this))
            binding.recyclerView.layoutManager = LinearLayoutManager(it)
            binding.recyclerView.adapter = channelsAdapter
        }
        // Tying the observer to the view lifecycle drops it with the old view, so a rebuilt view
        // does not add a second observer; changes go to ChannelsChangedHandler with this fragment.
        viewModel.channels.observe(this.viewLifecycleOwner, ObserverAdapter(25, ChannelsChangedHandler(this)))
        // Any exception during the connectivity lookup counts as no network, which skips the
        // download and shows the error toast.
        val isNetworkAvailable = try {
            val connectivityManager = RemoteApplication.instance.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (isNetworkAvailable) {
            val channelsViewModel = viewModel
            val activity = requireActivity()
            val playlistUrl = url
            // The playlist is downloaded only while no channels are loaded yet
            if (channelsViewModel.channels.value == null) {
                channelsViewModel.isLoading.k(true)
                // A new service is built for each download; the RxJava2 adapter lets downloadFile
                // return a reactive type, and Gson converts the response.
                val service = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://www.googleapis.com/")
                    .build()
                    .create(IPTVService::class.java)
                // Results are observed on the main thread, so both handlers can touch the view
                // model and UI. Success goes to ChannelsDownloadHandler, and failure goes to
                // ChannelsDownloadErrorHandler, which also gets the activity.
                service.downloadFile(playlistUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(m9.a_2.b)
                    .subscribe(
                        ConsumerAdapter(6, ChannelsDownloadHandler(channelsViewModel)),
                        ConsumerAdapter(7, ChannelsDownloadErrorHandler(channelsViewModel, activity))
                    )
            }
        } else {
            // Offline, nothing is retried here; the list stays as the view model holds it.
            Toast.makeText(requireContext(), resources.getString(R.string.network_error), Toast.LENGTH_LONG).show()
        }
        // Requested on every view creation, whatever the network result; nothing happens when
        // there is no helper instance.
        AdMobHelper.instance?.showInterstitialAd(
            requireActivity(),
            false,
            null
        )
        // Event names are cut to at most 40 characters
        val eventName = "zz_open_iptv_channels_fragment"
        // For example, "zz_open_iptv_channels_fragment" has 30 characters, so min gives 30 and the
        // whole name is kept.
        RemoteApplication.instance.firebaseAnalytics.logEvent(
            eventName.substring(0, min(40, eventName.length)),
            Bundle()
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? FragmentListener)?.let { listener = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading arguments here, before onCreateView, makes url ready for the download check.
        arguments?.let {
            url = it.getString("url") ?: ""
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
