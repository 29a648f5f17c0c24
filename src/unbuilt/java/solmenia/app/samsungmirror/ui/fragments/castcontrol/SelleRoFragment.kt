/*
 * Runs the cast control screen. It inflates the layout, binds it to CastControlViewModel and
 * passes this fragment to listener objects for mute, volume, seek, next and previous. Creating the
 * view also starts the view model loading and requests an interstitial, and a follow-up runs on
 * the host activity when that ad finishes. Destroying the fragment releases the view model.
 */
package solmenia.app.samsungmirror.ui.fragments.castcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import remote.app.main.databinding.FragmentCastControlBinding
import remote.app.main.managers.AdFollowUpHelper
import remote.app.main.managers.AdManager
import remote.app.main.ui.fragments.castcontrol.NextVideoClickListener
import remote.app.main.ui.fragments.castcontrol.PreviousVideoClickListener
import remote.app.main.ui.fragments.castcontrol.TimeSeekBarListener
import remote.app.main.ui.fragments.castcontrol.ToggleMuteClickListener
import remote.app.main.ui.fragments.castcontrol.VolumeSeekBarListener
import remote.app.main.viewmodels.CastControlViewModel

class SelleRoFragment : Fragment() {

    /**
     * Built on first access, so the view model is fetched only when getViewModel is first called,
     * and later calls return the same instance.
     */
    val viewModelLazy = lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(CastControlViewModel::class.java)
    }

    /**
     * Assigned in onCreateView, and reading it before then throws.
     */
    lateinit var binding: FragmentCastControlBinding

    fun getViewModel() = viewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCastControlBinding.inflate(inflater, container, false).also {
            it.viewModel = getViewModel()
            // Ties bound data updates to the view's lifecycle rather than the fragment's, so
            // updates stop once the view is destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            it.btnMute.setOnClickListener(ToggleMuteClickListener(this))
            it.sbVolume.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
            it.sbTime.setOnSeekBarChangeListener(TimeSeekBarListener(this))
            it.btnNext.setOnClickListener(NextVideoClickListener(this))
            it.btnPrevious.setOnClickListener(PreviousVideoClickListener(this))
        }

        // Fetches volume, duration and play state of the connected device and subscribes to their updates
        val vm = getViewModel()
        vm.load()

        val adManager = AdManager.instance
        adManager?.showInterstitial(requireActivity(), true, object : AdManager.OnAdFinishedListener {
            override fun onAdFinished() {
                // The ad can finish after this screen is gone, so the follow-up is skipped when
                // lifecycleActivity is null or finishing.
                if (lifecycleActivity != null && !lifecycleActivity!!.isFinishing) {
                    AdFollowUpHelper.handle(lifecycleActivity!!, null)
                }
            }
        })

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than when the view is destroyed, so the loaded state survives
        // view recreation for as long as the fragment lives.
        getViewModel().release()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
