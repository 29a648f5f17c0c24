/*
 * Lists IPTV channels loaded from a stream URL in a vertical list. The URL arrives as the "url"
 * argument in onCreate. onCreateView then builds the list and starts observing the view model's
 * channels. It starts the download only when a connected network is reported, and otherwise shows
 * a network-error toast. It also shows an ad when AdsManager.INITIAL_STATE is set, and logs an
 * analytics event each time the view is created.
 */
package solmenia.app.samsungmirror.ui.fragments.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirror.app.adapters.ChannelsAdapter
import com.mirror.app.ads.AdsManager
import com.mirror.app.databinding.FragmentIptvChannelsBinding
import com.mirror.app.interfaces.ActivityCallbacks
import com.mirror.app.ui.fragments.iptv.ChannelClickListener
import com.mirror.app.ui.fragments.iptv.ChannelListObserver
import com.mirror.app.viewmodels.IPTVChannelsViewModel
import solmenia.app.samsungmirror.application.RemoteApplication
import samsung.tv.remote.mirror.R
import kotlin.math.min

class IPTVChannelsFragment : Fragment() {

    companion object {
        const val initialPage = 0
    }

    private lateinit var binding: FragmentIptvChannelsBinding
    private lateinit var channelsAdapter: ChannelsAdapter
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(IPTVChannelsViewModel::class.java)
    }

    private var activityCallbacks: ActivityCallbacks? = null
    private var streamUrl = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ActivityCallbacks) {
            activityCallbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments or no "url" key, streamUrl stays empty, and that empty value is still
        // passed to downloadChannels.
        arguments?.let { args ->
            streamUrl = args.getString("url") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentIptvChannelsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Without a context the adapter and layout manager are not attached.
        context?.let { context ->
            channelsAdapter = ChannelsAdapter(context, ChannelClickListener(this))

            // Set up the recycler view
            val linearLayoutManager = LinearLayoutManager(context)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.adapter = channelsAdapter
        }

        // ChannelListObserver receives this fragment and is given each channel list the view model
        // publishes while the view exists.
        viewModel.channels.observe(viewLifecycleOwner,
            ChannelListObserver(this)
        )

        // check internet connection
        var isOnline = false
        try{
            val cm = RemoteApplication.getInstance().applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when no network is active. Any exception while querying
            // leaves isOnline false, which is treated as offline.
            val netInfo = cm.activeNetworkInfo
            isOnline = netInfo != null && netInfo.isConnected
        } catch (e: Exception){
            e.printStackTrace()
        }
        if (isOnline) {
            // Because this runs in onCreateView, the download starts again each time the view is
            // recreated.
            viewModel.downloadChannels(requireActivity(), streamUrl)
        } else {
            Toast.makeText(requireContext(), resources.getString(R.string.network_error), Toast.LENGTH_LONG).show()
        }

        // The ad is shown only when INITIAL_STATE is non-null.
        AdsManager.INITIAL_STATE?.showAd(requireActivity(), false, null)

        val eventName = "zz_open_iptv_channels_fragment"
        val bundle = Bundle()
        // The name is cut to at most 40 characters, the Firebase Analytics limit. This
        // 30-character name passes unchanged.
        RemoteApplication.getInstance().firebaseAnalytics.logEvent(eventName.substring(0, min(40, eventName.length)), bundle)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference so the fragment does not keep the activity after detaching.
        activityCallbacks = null
    }

}
