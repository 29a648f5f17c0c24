/*
 * Hosts a tab layout over a view pager whose adapter is built with true and this fragment. The
 * pager reports page changes through PageChangeListener, and TabLayoutMediator configures the tabs
 * through CallbackAdapter. The RemoteHost listener is held only between attach and detach.
 */
package solmenia.app.tvremote.ui.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import app.callbacks.CallbackAdapter
import app.ui.binding.FragmentPhotosBinding
import fensatix.PageChangeListener
import host.RemoteHost

class PhotosFragment : Fragment() {

    lateinit var binding: FragmentPhotosBinding
    lateinit var viewPagerAdapter: ViewPagerAdapter
    private var listener: RemoteHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = FragmentPhotosBinding.inflate(inflater, container, false)
        viewPagerAdapter = ViewPagerAdapter(true, this)

        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.registerOnPageChangeCallback( PageChangeListener( this, 1 ) )

        // attach must come after the pager adapter is set, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter.
        TabLayoutMediator( binding.tabLayout, binding.viewPager, CallbackAdapter( this, 6 ) ).attach()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? RemoteHost)?.let { listener = it }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}
