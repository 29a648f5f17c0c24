/*
 * Builds the device home screen. It inflates the layout with CastsViewModel, may show a native ad,
 * attaches click listeners for adding, searching and the remote tools, and observes the billing
 * subscription state for as long as the view exists. onAttach and onDetach keep hostCallback set
 * only while an attached host implements ActivityCallbacks. onResume shows an interstitial only
 * when neither the view model nor the application has flagged a return from background, and then
 * clears both flags.
 */
package solmenia.app.samsungmirror.ui.fragments.casts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b.e.b.a.a
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.billing.BillingClientLifecycle
import remote.app.main.callbacks.ActivityCallbacks
import remote.app.main.databinding.FragmentCastsBinding
import remote.app.main.managers.AdManager
import remote.app.main.managers.AppSettings
import remote.app.main.ui.fragments.casts.AddDeviceClickListener
import remote.app.main.ui.fragments.casts.BluetoothRemoteClickListener
import remote.app.main.ui.fragments.casts.ConnectedDeviceClickListener
import remote.app.main.ui.fragments.casts.KeyboardClickListener
import remote.app.main.ui.fragments.casts.RemoteClickListener
import remote.app.main.ui.fragments.casts.SearchDeviceClickListener
import remote.app.main.ui.fragments.casts.SettingsPopupClickListener
import remote.app.main.ui.fragments.casts.SubscriptionObserver
import remote.app.main.ui.fragments.casts.WifiClickListener
import remote.app.main.viewmodels.CastsViewModel

class CastsFragment : Fragment() {

    val viewModelLazy = lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(CastsViewModel::class.java)
    }

    lateinit var binding: FragmentCastsBinding
    /**
     * Set from the application instance in onCreateView, before the subscription observer is
     * registered on it.
     */
    lateinit var billingClientLifecycle: BillingClientLifecycle

    fun getViewModel() = viewModelLazy.value

    /**
     * Null when the host does not implement ActivityCallbacks and after detach, so users of it
     * must check for null.
     */
    var hostCallback: ActivityCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ActivityCallbacks)?.let { hostCallback = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCastsBinding.inflate(inflater, container, false).also {
            it.viewModel = getViewModel()
        }

        billingClientLifecycle = RemoteApplication.getInstance().billingLifecycle

        // Shows the first loaded native ad unless the stored settings flag is set
        if (!a.l0(AppSettings.store)) {
            val adManager = AdManager.instance
            // Index 0 is read only after the size check, so an empty ad list leaves the ad layout
            // as it was inflated.
            if (adManager!!.adListNativeBanner.size > 0) {
                binding.layoutNativeAd.visibility = View.VISIBLE
                binding.adTemplate.setNativeAd(adManager.adListNativeBanner[0])
            }
        }

        binding.layoutAdd.setOnClickListener(AddDeviceClickListener(this))
        binding.layoutWifi.setOnClickListener(WifiClickListener(this))
        binding.layoutSearch.setOnClickListener(SearchDeviceClickListener(this))
        binding.viewDivider.setOnClickListener(ConnectedDeviceClickListener(this))
        binding.imgSetting.setOnClickListener(SettingsPopupClickListener(this))
        binding.layoutRemote.setOnClickListener(RemoteClickListener(this))
        binding.layoutKeyboard.setOnClickListener(KeyboardClickListener(this))
        binding.layoutBtRemote.setOnClickListener(BluetoothRemoteClickListener(this))
        binding.layoutMirror.setOnClickListener {
            // do nothing
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack a second observer.
        billingClientLifecycle.subscribed.observe(viewLifecycleOwner, SubscriptionObserver(this))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // For example, if either inBackground flag is true on this resume, the ad is skipped. Both
        // flags are then cleared, so the next resume without a new flag shows one.
        if (!getViewModel().inBackground && !RemoteApplication.getInstance().inBackground) {
            val adManager = AdManager.instance
            adManager?.showInterstitial(requireActivity())
        }
        // Both flags are reset on every resume, whether or not an ad was requested.
        getViewModel().inBackground = false
        RemoteApplication.getInstance().inBackground = false
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment no longer holds the activity after leaving it.
        hostCallback = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
