package solmenia.app.samsungmirror.ui.fragments.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import mirror.app.core.adapters.ViewPagerAdapter
import mirror.app.core.callbacks.ActivityCallbacks
import mirror.app.core.databinding.VideosBinding
import mirror.app.core.ui.fragments.gallery.VideosPageChangeCallback
import mirror.app.core.ui.fragments.gallery.VideosTabConfigurator

class VideosFragment : Fragment() {

    lateinit var binding: VideosBinding
    lateinit var viewPagerAdapter: ViewPagerAdapter
    private var listener: ActivityCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = VideosBinding.inflate(inflater, container, false)
        // This passes false where PhotosFragment passes true. Apart from that flag, the two
        // fragments differ only in their binding and page and tab classes.
        viewPagerAdapter = ViewPagerAdapter(false, this)


        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.registerOnPageChangeCallback( VideosPageChangeCallback( this ) )

        // attach() needs the pager to already have an adapter, so this must come after the
        // assignment above.
        TabLayoutMediator( binding.tabLayout, binding.viewPager, VideosTabConfigurator( this ) ).attach()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ActivityCallbacks)?.let { listener = it }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the activity is not referenced after detach.
        listener = null
    }

}
