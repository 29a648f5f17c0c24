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
import mirror.app.core.databinding.PhotosBinding
import mirror.app.core.ui.fragments.gallery.PhotosPageChangeCallback
import mirror.app.core.ui.fragments.gallery.PhotosTabConfigurator

class PhotosFragment : Fragment() {

    lateinit var binding: PhotosBinding
    lateinit var viewPagerAdapter: ViewPagerAdapter
    private var listener: ActivityCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = PhotosBinding.inflate(inflater, container, false)
        // This passes true where VideosFragment passes false. Apart from that flag, the two
        // fragments differ only in their binding and page and tab classes.
        viewPagerAdapter = ViewPagerAdapter(true, this)

        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.registerOnPageChangeCallback( PhotosPageChangeCallback( this ) )

        // attach() needs the pager to already have an adapter, so this must come after the
        // assignment above.
        TabLayoutMediator( binding.tabLayout, binding.viewPager, PhotosTabConfigurator( this ) ).attach()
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
