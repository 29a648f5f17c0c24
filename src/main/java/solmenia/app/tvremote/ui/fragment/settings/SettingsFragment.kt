/*
 * Builds the settings screen from ButtonPanelBinding around a fragment-scoped RemoteItemModel,
 * whose LiveData flags drive the layout. onCreateView sets the model's privacy-options flag, wires
 * the remote-lock switch, and forwards each button click to the host activity through RemoteHost.
 * It observes the billing manager's subscribedState while the view exists. Each onResume refreshes
 * the ad-removal and remote-lock flags from their global sources.
 */
package solmenia.app.tvremote.ui.fragment.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import billing.BillingManager
import com.google.android.ump.ConsentInformation
import app.callbacks.ObserverWrapper
import app.callbacks.ResultHandler
import app.callbacks.SwitchCheckedListener
import app.ads.ConsentManager
import app.ui.binding.ButtonPanelBinding
import solmenia.app.tvremote.application.RemoteApplication
import host.RemoteHost
import app.ui.PremiumStatus
import tvcast.AppState
import model.RemoteItemModel

class SettingsFragment : Fragment() {

    val viewModel by viewModels<RemoteItemModel>()
    private lateinit var binding: ButtonPanelBinding

    /**
     * Assigned in onCreateView before the subscribedState observer that reads it is registered;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClientLifecycle: BillingManager
    private lateinit var googleMobileAdsConsentManager: ConsentManager

    private var listener: RemoteHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RemoteHost, or this cast throws ClassCastException.
        listener = context as RemoteHost?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonPanelBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle stops the layout's LiveData expressions from updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        billingClientLifecycle = RemoteApplication.getBillingManager()
        googleMobileAdsConsentManager = ConsentManager.getInstance(requireContext())
        // True only when the status is exactly REQUIRED, and it is read once per view creation.
        viewModel.mIsUMPPrivacyOptionsRequired.value =
            googleMobileAdsConsentManager.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

        binding.swRemoteLock.setOnCheckedChangeListener(
            SwitchCheckedListener(
                this,
                1
            )
        )
        binding.btnTutorial.setOnClickListener {
            // This button and those below do nothing while no host is attached, because each call
            // runs inside listener?.let.
            listener?.let {
                it.openTutorial()
            }
        }
        binding.btnPrivacy.setOnClickListener {
            listener?.let {
                it.openPrivacyPolicy()
            }
        }
        binding.btnContact.setOnClickListener {
            listener?.let {
                it.onContactClicked()
            }
        }
        binding.btnRate.setOnClickListener {
            listener?.let {
                it.onRateClicked()
            }
        }
        binding.btnFeedback.setOnClickListener {
            listener?.let {
                it.onFeedbackClicked()
            }
        }
        binding.btnRemoveAds.setOnClickListener {
            listener?.let {
                it.onSubscriptionClicked()
            }
        }
        binding.btnAppVersion.setOnClickListener {
            listener?.let {
                it.onShowRemoteVersions()
            }
        }

        billingClientLifecycle.subscribedState.observe(viewLifecycleOwner, ObserverWrapper(16, ResultHandler(this, 7)))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both flags are read again on each resume, so a change made while the screen was hidden
        // shows when it returns.
        viewModel.mIsRemoveAds.value = PremiumStatus.getInstance().isUpgraded
        viewModel.mIsRemoteLockOn.value = AppState.isRemoteLock()
    }

}
