/*
 * A three-column grid of apps backed by AppsViewModel, with pull-to-refresh, selection tracking
 * and two action buttons. The view, the adapter and the observers are set up in onCreateView and
 * tied to viewLifecycleOwner. The fragment also listens on EventBus between onStart and onStop. A
 * DataEvent updates hasError and either refreshes the list or, if no scan has run yet, posts a
 * runnable. An AppsLoadedEvent refreshes the list.
 */
package solmenia.app.tvremote.ui.fragment.apps

import events.AppsLoadedEvent
import events.DataEvent
import host.RemoteHost

import app.callbacks.CallbackAdapter
import app.callbacks.ObserverWrapper
import app.callbacks.ScreenLambda

import app.tvremote.apps.AppListAdapter
import app.tvremote.apps.AppsCallback
import app.tvremote.apps.AppsFragmentRunnable
import app.tvremote.apps.AppsTapListener
import app.tvremote.apps.FragmentSpanSizeLookup
import app.tvremote.apps.AppsViewModel


import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import solmenia.app.tvremote.application.RemoteApplication

import billing.BillingManager

import app.ui.binding.RefreshableListBinding

import tvcast.AppState
import com.bumptech.glide.d_2

class AppsFragment : Fragment() {
    lateinit var listener: RemoteHost
    lateinit var appAdapter: AppListAdapter
    lateinit var binding: RefreshableListBinding
    lateinit var billingClientLifecycle: BillingManager
    /**
     * Created lazily on first use, which is the binding assignment in onCreateView.
     */
    val viewModel: AppsViewModel by lazy { ScreenLambda(this, 6)() as AppsViewModel }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RefreshableListBinding.inflate(inflater, container, false)
        // Attach the view model to the layout and schedule a rebind
        binding.viewModel = viewModel
        // Using the view's lifecycle rather than the fragment's means observers are dropped when
        // the view is destroyed and are not duplicated on recreation.
        binding.lifecycleOwner = viewLifecycleOwner

        billingClientLifecycle = d_2.C().getLifecycleObserver()
        // Inside apply, this is the Context, so this@AppsFragment is needed to pass the fragment
        // itself.
        context?.apply {
            appAdapter = AppListAdapter(viewModel.displayedApps, AppsCallback(this@AppsFragment, 0), AppsCallback(this@AppsFragment, 1))
            val mLayoutManager = GridLayoutManager(this, 3)
            // The span lookup decides per position how many of the three columns an item takes.
            mLayoutManager.spanSizeLookup = FragmentSpanSizeLookup(this@AppsFragment, 0)
            binding.listView.layoutManager = mLayoutManager
            binding.listView.adapter = appAdapter
        }

        binding.refreshLayout.setOnRefreshListener(CallbackAdapter(this, 3))
        viewModel.loading.observe(viewLifecycleOwner, ObserverWrapper(5, AppsCallback(this, 2)))
        viewModel.selectedIndexLive.observe(viewLifecycleOwner, ObserverWrapper(5, AppsCallback(this, 3)))
        viewModel.selectedCountLive.observe(viewLifecycleOwner, ObserverWrapper(5, AppsCallback(this, 4)))
        viewModel.appsLive.observe(viewLifecycleOwner, ObserverWrapper(5, AppsCallback(this, 5)))
        billingClientLifecycle.subscribedState.observe(viewLifecycleOwner, ObserverWrapper(5, AppsCallback(this, 6)))
        binding.secondButton.setOnClickListener(AppsTapListener(this, 0))
        binding.firstButton.setOnClickListener(AppsTapListener(this, 1))
        viewModel.hasError.value = AppState.isConnected()
        // forceReload = false lets the view model reuse apps it already holds.
        viewModel.loadApps(forceReload = false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement RemoteHost.
        listener = context as RemoteHost
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events arrive only while the fragment is started,
        // and EventBus never sees a second registration of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DataEvent) {
        viewModel.hasError.value = AppState.isConnected()
        if (!AppState.isConnected()) {
            viewModel.refreshList()
        } else if (!AppState.hasScanned()) {
            // Example: connected, not yet scanned and currently scanning gives a delay of 200 ms,
            // otherwise 0. When connected and already scanned, only hasError changes.
            val delay: Long = when {
                AppState.isScanning() -> 200
                else -> 0
            }
            // Even with a delay of 0, the runnable runs on a later pass of the main looper, not
            // inline.
            Handler(Looper.getMainLooper())
                .postDelayed(AppsFragmentRunnable(this, 1), delay)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppsLoadedEvent) {
        // Runs on the main thread, so the list is refreshed straight from the handler.
        viewModel.refreshList()
    }
}
