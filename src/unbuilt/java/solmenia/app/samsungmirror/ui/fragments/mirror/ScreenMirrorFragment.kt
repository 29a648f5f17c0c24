/*
 * Shows the screen-mirroring screen, where a radio group picks one of three mirror types stored in
 * the shared CastHelper.typeMirror, and refreshUi redraws the steps text, panels and checked radio
 * from that value. Start and help taps go to the hosting activity through ActivityCallbacks, which
 * is held only between onAttach and onDetach. A scanned QR code or a typed code is sent over the
 * shared socket session as a "redirect" event, together with this device's address on port 8989.
 * The start, scan and input controls are set by updateMirrorControls, which refreshUi drives from
 * MainActivity's last service message. onCreateView must run before any of this, since every path
 * uses binding.
 */
package solmenia.app.samsungmirror.ui.fragments.mirror

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import b.s.a.b_2
import com.google.zxing.integration.android.IntentIntegrator
import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.helpers.AdManager
import solmenia.app.samsungmirror.helpers.CastHelper
import solmenia.app.samsungmirror.helpers.SocketSession
import solmenia.app.samsungmirror.helpers.socket.WebSocketHolder
import solmenia.app.samsungmirror.interfaces.ActivityCallbacks
import solmenia.app.samsungmirror.models.MirrorType
import solmenia.app.samsungmirror.ui.activities.MainActivity
import solmenia.app.samsungmirror.utils.NetworkUtils
import org.json.JSONObject
import samsung.tv.remote.mirror.R
import samsung.tv.remote.mirror.databinding.FragmentScreenMirrorBinding

class ScreenMirrorFragment: Fragment() {

    /**
     * Forwards the start/stop tap to the attached activity. Nothing happens when no
     * ActivityCallbacks host is attached, and an exception from the host is printed rather than
     * propagated.
     */
    inner class StartClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            try {
                listener?.startStopClicked()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class RadioCheckListener: RadioGroup.OnCheckedChangeListener{
        override fun onCheckedChanged(radioGroup: RadioGroup?, selected: Int) {
            // Any id other than the web and Miracast radios maps to DIRECT, so a cleared group (id
            // -1) also yields DIRECT.
            val type = when(selected) {
                R.id.radio_web-> MirrorType.WEB
                R.id.radio_miracast -> MirrorType.MIRACAST
                else -> MirrorType.DIRECT
            }
            // While mirroring, the type can't change: put the radio back on the current type
            if (CastHelper.isMirroring && type != CastHelper.typeMirror) {
                // refreshUi re-checks the radio of the current type, which calls this listener
                // again with an equal type; that call passes the guard and only re-stores the same
                // value.
                refreshUi()
                return
            }

            CastHelper.typeMirror = type
            refreshUi()
            updateStepsText()
        }
    }

    inner class HelpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.helpClicked()
        }
    }

    inner class ScanClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The scan result comes back through scanResultLauncher, not through onActivityResult.
            scanResultLauncher.launch(IntentIntegrator.forSupportFragment(this@ScreenMirrorFragment).createScanIntent())
        }
    }

    inner class InputActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
            // Only the search action sends the code and clears the field. Any other action still
            // hides the keyboard, and returning true marks every action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sendScannedCode(binding.edittextInput.text.toString())
                binding.edittextInput.setText("")
            }
            // Hide keyboard
            try {
                val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    private lateinit var binding: FragmentScreenMirrorBinding

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. A result with no contents sends nothing and logs
     * nothing.
     */
    private var scanResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val intentResult = IntentIntegrator.parseActivityResult(it.resultCode, it.data)
        if (intentResult != null) {
            if (intentResult.contents != null) {
                val code = intentResult.contents
                sendScannedCode(code)

                // The name is capped at 40 characters, so this 18-character name is kept whole.
                val event = "zz_scanned_qr_code".substring(0, Math.min(40, "zz_scanned_qr_code".length))
                val firebaseBundle = Bundle()
                RemoteApplication.getInstance().firebaseAnalytics.logEvent(event, firebaseBundle)
            }
        }
    }

    /**
     * The host activity, set in onAttach only when it implements ActivityCallbacks and cleared in
     * onDetach; while it is null, start and help taps do nothing.
     */
    private var listener: ActivityCallbacks? = null

    /**
     * Picks the steps string for the current type and passes it through b_2, built from the view's
     * text colour, text size and solid colour. If that throws, the plain string is shown instead.
     */
    fun updateStepsText() {
        val stepsRid = when (CastHelper.typeMirror) {
            MirrorType.DIRECT -> R.string.steps_direct
            MirrorType.MIRACAST -> R.string.steps_miracast
            MirrorType.WEB -> R.string.steps_web
        }
        val stepsStr = getString(stepsRid)

        try {
            val solidColor = binding.textviewSteps.solidColor
            val formatter = b_2(binding.textviewSteps.currentTextColor, binding.textviewSteps.textSize)
            formatter.h = solidColor
            binding.textviewSteps.text = formatter.b(stepsStr)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.textviewSteps.text = stepsStr
        }
    }

    /**
     * Rebuilds the whole screen from CastHelper.typeMirror. Only WEB shows the code input, and
     * DIRECT hides the tutorial.
     */
    fun refreshUi() {
        updateStepsText()
        binding.layoutSegmented.visibility = View.VISIBLE

        val settings = CastHelper.instance
        val type = CastHelper.typeMirror
        when(type) {
            MirrorType.DIRECT -> {
                binding.radioDirect.isChecked = true
                binding.layoutTutorial.visibility = View.GONE
                binding.layoutInput.visibility = View.GONE
                // The alert shows only when the device is supported and the web socket is not
                // connected. WebSocketHolder.instance must be non-null here, or this throws.
                binding.textviewAlert.visibility = if (WebSocketHolder.instance!!.isConnected || !settings.isSupported) View.GONE else View.VISIBLE
            }
            MirrorType.MIRACAST -> {
                binding.radioMiracast.isChecked = true
                binding.layoutTutorial.visibility = View.VISIBLE
                binding.layoutInput.visibility = View.GONE
                binding.textviewAlert.visibility = View.GONE
            }
            MirrorType.WEB -> {
                binding.radioWeb.isChecked = true
                binding.layoutTutorial.visibility = View.VISIBLE
                binding.layoutInput.visibility = View.VISIBLE
                binding.textviewAlert.visibility = View.GONE
            }
        }

        // Control states change only when the host is a live MainActivity that has already
        // received a service message; otherwise they keep their layout defaults.
        if (lifecycleActivity != null && !requireActivity().isFinishing) {
            (lifecycleActivity as? MainActivity)?.lastServiceMessage?.let {
                updateMirrorControls(it.mirroring)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        binding = FragmentScreenMirrorBinding.inflate(inflater, container, false)

        // Connects the shared socket once, if it is not already connected, so later redirect emits
        // have a live socket. getInstance must return non-null, or this throws.
        SocketSession.getInstance()!!.let { session->
            if (!session.socket.connected()) {
                session.socket.connect()
            }
        }

        binding.btnStart.setOnClickListener(StartClickListener())
        binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener())
        binding.btnHelp.setOnClickListener(HelpClickListener())
        binding.btnScan.setOnClickListener(ScanClickListener())
        binding.edittextInput.setOnEditorActionListener(InputActionListener())

        AdManager.getInstance()?.showAd(requireActivity(), isInterstitialType = true)

        // Log firebase open
        val event = "zz_open_screen_mirroring_fragment".substring(0, Math.min(40, "zz_open_screen_mirroring_fragment".length))
        val firebaseBundle = Bundle()
        RemoteApplication.getInstance().firebaseAnalytics.logEvent(event, firebaseBundle)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        try {
            // When the service reports that it is not mirroring, the type is reset to MIRACAST
            // before the first refreshUi. A type chosen earlier therefore survives only while a
            // mirror is running.
            lifecycleActivity?.let {
                if (!requireActivity().isFinishing) {
                    val service = (it as? MainActivity)?.lastServiceMessage
                    if (service != null && !service.mirroring) {
                        CastHelper.typeMirror = MirrorType.MIRACAST
                    }
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }

        refreshUi()
    }

    private fun sendScannedCode(code: String) {
        val message =  "http://" + NetworkUtils.getIpAddress(true) + ":8989"

        SocketSession.getInstance()!!.let {
            val obj = JSONObject()
            obj.put("code", code)
            obj.put("message", message)
            it.socket.emit("redirect", obj)
        }

        val event = "zz_socketio_emit".substring(0, Math.min(40, "zz_socketio_emit".length))
        val firebaseBundle = Bundle()
        RemoteApplication.getInstance().firebaseAnalytics.logEvent(event, firebaseBundle)
    }


    fun updateMirrorControls(isMirroring: Boolean) {
        // Returns early once the fragment is detached, because the button labels come from the
        // context's resources.
        val context = context ?: return

        with(binding) {
            btnStart.text = context.resources.getText(if (isMirroring) R.string.stop else R.string.start)

            // The type selector is passed !isMirroring and drawn at half opacity while mirroring,
            // matching the radio listener's rule that the type cannot change mid-session.
            b.t.b.e.E0(layoutSegmented, !isMirroring)
            layoutSegmented.alpha = if (isMirroring) 0.5f else 1f

            // Scan and input are the inverse of the selector: they are enabled at full opacity
            // only while mirroring, and disabled at half opacity otherwise.
            btnScan.isEnabled = isMirroring == true
            btnScan.alpha = if (isMirroring == true) 1f else 0.5f

            edittextInput.isEnabled = isMirroring == true
            edittextInput.alpha = if (isMirroring == true) 1f else 0.5f
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ActivityCallbacks) listener = context
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so that taps arriving after detach never call into an activity that is gone.
        listener = null
    }
}
