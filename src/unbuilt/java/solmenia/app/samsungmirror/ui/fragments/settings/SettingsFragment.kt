/*
 * Builds the settings screen. onCreateView inflates a data-bound layout driven by a
 * fragment-scoped SettingsViewModel and gives each button its own listener object, which receives
 * this fragment. It also subscribes to purchase updates from the application-wide billing
 * lifecycle for as long as the view exists. The host activity is captured as ActivityCallbacks on
 * attach, and each resume asks the view model to refresh via setXiaomiMobileType.
 */
package solmenia.app.samsungmirror.ui.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.remote.core.callbacks.ActivityCallbacks
import app.remote.core.databinding.FragmentSettingsBinding
import app.remote.core.ui.fragments.settings.BillingStateObserver
import app.remote.core.ui.fragments.settings.SettingsBackupClickListener
import app.remote.core.ui.fragments.settings.SettingsClickListener
import app.remote.core.ui.fragments.settings.SettingsFeedbackClickListener
import app.remote.core.ui.fragments.settings.SettingsRateClickListener
import app.remote.core.ui.fragments.settings.SettingsRestoreClickListener
import app.remote.core.ui.fragments.settings.SettingsShareClickListener
import app.remote.core.ui.fragments.settings.SettingsToggleListener
import app.remote.core.viewmodels.SettingsViewModel
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.billing.BillingClientLifecycle

class SettingsFragment : Fragment() {
    private var listener: ActivityCallbacks? = null

    /**
     * Created on first use, which is the vm assignment in onCreateView. Scoping it to this
     * fragment keeps the same instance across view recreation and configuration changes.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SettingsViewModel::class.java)
    }
    private lateinit var binding: FragmentSettingsBinding
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSettingsBinding.inflate(inflater, container, false)
                .apply {
                    vm = viewModel
                    // Binding to the view lifecycle rather than the fragment's lifecycle stops
                    // LiveData-driven updates once the view is destroyed, even while the fragment
                    // instance is kept.
                    lifecycleOwner = viewLifecycleOwner
                }

        billingClientLifecycle = RemoteApplication.instance.billingLifecycle


        binding.switchBatteryOptimization.setOnCheckedChangeListener(SettingsToggleListener.INSTANCE)

        binding.btnSetup.setOnClickListener(SettingsClickListener(this))
        binding.btnBackup.setOnClickListener(SettingsBackupClickListener(this))
        binding.btnRestore.setOnClickListener(SettingsRestoreClickListener(this))
        binding.btnFeedback.setOnClickListener(SettingsFeedbackClickListener(this))
        binding.btnShare.setOnClickListener(SettingsShareClickListener(this))
        binding.btnRate.setOnClickListener(SettingsRateClickListener(this))


        // Observing with viewLifecycleOwner removes this observer when the view is destroyed. A
        // recreated view therefore does not stack a second observer on the shared billing event.
        billingClientLifecycle.purchaseUpdateEvent.observe(viewLifecycleOwner, BillingStateObserver(this))

        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActivityCallbacks. Otherwise this cast throws ClassCastException
        // during attach.
        listener = context as ActivityCallbacks
    }

    override fun onResume() {
        super.onResume()
        viewModel.setXiaomiMobileType()
    }
}
