/*
 * Hosts a ViewPager2 of audio pages with a TabLayout linked to it; the pager adapter, the
 * page-change callback and the tab configuration strategy all receive this fragment.
 */
package solmenia.app.samsungmirror.ui.fragments.audio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import remote.mirror.app.adapters.AudioPagerAdapter
import remote.mirror.app.databinding.FragmentAudiosBinding
import remote.mirror.app.events.ActivityCallbacks
import remote.mirror.app.ui.fragments.audio.AudioPageChangeCallback
import remote.mirror.app.ui.fragments.audio.AudioTabConfigStrategy

class AudioViewPagerFragment : Fragment() {
    private lateinit var binding: FragmentAudiosBinding
    private var listener: ActivityCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudiosBinding.inflate(inflater, container, false)
        // The adapter must be set before the TabLayoutMediator is attached, because attach
        // requires the ViewPager2 to already have one.
        binding.viewPager.adapter = AudioPagerAdapter(this@AudioViewPagerFragment)
        binding.viewPager.registerOnPageChangeCallback(AudioPageChangeCallback(this@AudioViewPagerFragment))
        TabLayoutMediator(binding.tabLayout, binding.viewPager,
            AudioTabConfigStrategy(this@AudioViewPagerFragment)).attach()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement ActivityCallbacks leaves listener null instead
        // of failing, and onDetach clears it again.
        listener = context as? ActivityCallbacks
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
