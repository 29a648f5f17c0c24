/*
 * Hosts a tab layout over a view pager whose adapter is built with false and this fragment.
 * TabLayoutMediator configures the tabs through CallbackAdapter, and PageChangeListener receives
 * page changes. The host is kept as listener only if it implements RemoteHost, and it is cleared
 * on detach.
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
import app.ui.binding.FragmentVideosBinding
import fensatix.PageChangeListener
import host.RemoteHost

class VideosFragment : Fragment() {

    lateinit var binding: FragmentVideosBinding
    lateinit var viewPagerAdapter: ViewPagerAdapter
    private var listener: RemoteHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentVideosBinding.inflate(inflater, container, false)
        viewPagerAdapter = ViewPagerAdapter(false, this)


        binding.viewPager.adapter = viewPagerAdapter
        // Each onCreateView inflates a fresh pager, so registering the callback here does not
        // stack callbacks on one pager.
        binding.viewPager.registerOnPageChangeCallback( PageChangeListener( this, 2 ) )

        TabLayoutMediator( binding.tabLayout, binding.viewPager, CallbackAdapter( this, 7 ) ).attach()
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
