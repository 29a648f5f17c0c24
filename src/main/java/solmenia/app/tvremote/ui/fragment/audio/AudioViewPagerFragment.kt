/*
 * Shows a tabbed audio pager. onCreateView binds the layout to a lazily created view model,
 * installs AudioPagerAdapter and a page-change callback on the ViewPager, attaches a
 * TabLayoutMediator and then asks the view model to refresh. Between onStart and onStop the
 * fragment is registered on the default EventBus, and each DataEvent triggers that same refresh.
 * While the fragment is attached to a RemoteHost context, that host is kept in listener.
 */
package solmenia.app.tvremote.ui.fragment.audio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import app.callbacks.CallbackAdapter
import app.ui.binding.TabPagerBinding
import media.AudioPagerAdapter
import app.media.library.AudioViewPagerViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.DataEvent
import host.RemoteHost
import fensatix.PageChangeListener

class AudioViewPagerFragment : Fragment() {

    /**
     * Created on first access and kept for the fragment's lifetime, so the binding and the event
     * handler share one instance.
     */
    private val viewModel by lazy { AudioViewPagerViewModel() }
    lateinit var binding: TabPagerBinding
    var listener: RemoteHost? = null

    // region == UI ==

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding.inflate(inflater, container, false).apply {
            viewModel = this@AudioViewPagerFragment.viewModel
            // The view lifecycle is used so that LiveData-driven bindings stop when the view is
            // destroyed, even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
        }

        val pagerAdapter = AudioPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter

        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this, 3))

        // Only positions 0 and 1 get their own titles; every later position falls back to the
        // third (CallbackAdapter mode 4).
        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, CallbackAdapter(this, 4))
        // attach() has to come after the adapter is set, because TabLayoutMediator throws
        // IllegalStateException when the ViewPager2 has no adapter at attach time.
        tabLayoutMediator.attach()

        // Initial refresh, so the view shows current state before any DataEvent arrives.
        viewModel.updateSelleRo()

        return binding.root
    }

    // endregion

    // region == Message ==

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataEvent) {
        // ThreadMode.MAIN delivers this on the main thread, so the view model can change UI-bound
        // state directly.
        viewModel.updateSelleRo()
    }

    // endregion

    // region === Activity ===

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RemoteHost) {
            // For any other context, listener stays null, so users must null-check it.
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // endregion

    // region === Lifecycle ===

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // endregion
}
