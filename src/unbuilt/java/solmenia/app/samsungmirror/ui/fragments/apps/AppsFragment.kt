/*
 * Shows the connected TV's apps in a three-column grid backed by AppsViewModel and keeps that list
 * current. onCreateView builds the adapter from whatever list the view model already holds,
 * attaches observers for the app list and the billing subscription state, then triggers a first
 * load. Between onStart and onStop the fragment is registered on the default EventBus, so
 * RemoteEvent and RefreshEvent are handled only while it is started. Both handlers run on the main
 * thread and either refresh or reload the view model.
 */
package solmenia.app.samsungmirror.ui.fragments.apps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.connectsdk.device.ConnectableDevice
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.billing.BillingClientLifecycle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import remote.mirror.app.adapters.AppAdapter
import remote.mirror.app.connection.AppSettings
import remote.mirror.app.databinding.FragmentAppsBinding
import remote.mirror.app.events.ActivityCallbacks
import remote.mirror.app.events.RefreshEvent
import remote.mirror.app.events.RemoteEvent
import remote.mirror.app.ui.fragments.apps.AppItemClickListener
import remote.mirror.app.ui.fragments.apps.AppsAdapterRefreshListener
import remote.mirror.app.ui.fragments.apps.AppsBillingObserver
import remote.mirror.app.ui.fragments.apps.AppsObserver
import remote.mirror.app.ui.fragments.apps.AppsSpanSizeLookup
import remote.mirror.app.view.GridSpacingDecoration
import remote.mirror.app.viewmodels.AppsViewModel
import java.util.Locale

class AppsFragment : Fragment() {
    private lateinit var binding: FragmentAppsBinding
    private lateinit var appAdapter: AppAdapter
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var listener: ActivityCallbacks
    /**
     * Scoped to this fragment, so the same AppsViewModel is returned when the view is recreated;
     * NewInstanceFactory builds it through its no-argument constructor.
     */
    private val viewModel: AppsViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AppsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Tying bindings to the view lifecycle stops bound LiveData updates once the view is
        // destroyed, even while the fragment itself remains.
        binding.lifecycleOwner = viewLifecycleOwner

        // Get the billing client
        billingClientLifecycle = RemoteApplication.instance.billingLifecycle

        // Initiate adapter
        context?.let {
            // Seeded with the current LiveData value, or an empty list before any load; later
            // lists arrive through AppsObserver.
            appAdapter = AppAdapter(
                viewModel.apps.value ?: emptyList(),
                AppItemClickListener(this)
            )
            // The three columns here must match the span count given to GridSpacingDecoration
            // below; AppsSpanSizeLookup decides how many of them each item takes.
            binding.recyclerView.layoutManager = GridLayoutManager(it, 3)
                .apply { spanSizeLookup = AppsSpanSizeLookup(this@AppsFragment) }
            binding.recyclerView.addItemDecoration(
                GridSpacingDecoration(3, 10, true)
            )
            binding.recyclerView.adapter = appAdapter
        }

        // Pull-to-refresh
        binding.swipeRefreshLayout.setOnRefreshListener(AppsAdapterRefreshListener(this))

        // Add an Observer on the LiveData returned by viewModel.apps
        viewModel.apps.observe(viewLifecycleOwner, AppsObserver(this))

        // Add an Observer on the LiveData returned by viewModel.subscribed
        billingClientLifecycle.subscribed.observe(viewLifecycleOwner, AppsBillingObserver(this))

        // Initial load of the app list
        viewModel.loadApps(false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActivityCallbacks; any other host makes this cast throw
        // ClassCastException during attach.
        listener = context as ActivityCallbacks
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the subscription never outlives the started
        // state.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteEvent) {
        // Read once; a null value is treated as no TV being connected.
        val device: ConnectableDevice? = AppSettings.instance
        // For example, a device whose service names contain "Roku" matches after lowercasing and
        // reloads; a connected device matching neither branch causes no action.
        when {
            // No TV connected
            device == null -> {
                viewModel.refresh()
            }
            // Connected TV is a Roku, reload its apps; other devices are left as they are
            device.connectedServiceNames?.lowercase(Locale.getDefault())?.contains("roku") == true ||
                    AppSettings.instance?.friendlyName?.lowercase(Locale.getDefault())?.contains("roku") == true -> {
                // Uses the same false argument as the initial load in onCreateView.
                viewModel.loadApps(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        // Any RefreshEvent refreshes regardless of which device is connected.
        viewModel.refresh()
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
