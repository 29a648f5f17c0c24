/*
 * Drives the screen-mirroring screen: it picks one of three cast modes in AppState and shows that
 * mode and whether AppService is running in the segmented selector, buttons and texts. It starts
 * mirroring through the host activity or a launched coroutine. Clicks, source changes, activity
 * results and dialog actions go to small listener objects that receive this fragment and an
 * integer selector and call back into the public methods here. AppState.mode is the shared state
 * read by updateModeViews, updateButtons, updateDescription and requestMirroring. firstOpen,
 * onResume and the saved-state bundle together decide when coming back to the screen restarts
 * mirroring. Analytics events are logged on opening, on the socket emit and once per matching type
 * of connected device.
 */
package solmenia.app.tvremote.ui.fragment.mirror

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch
import app.ui.AppPreferences
import app.ui.DialogClickListener
import app.ui.PremiumStatus
import app.ui.binding.SegmentedGroupBinding
import app.callbacks.DialogCancelListener
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.service.AppService
import solmenia.app.tvremote.ui.activity.MainActivity
import host.RemoteHost
import app.tvremote.input.FragmentEditorActionListener
import kotlin.jvm.internal.Ref
import app.mirror.listeners.BackspaceKeyListener
import mirroring.CodeTextWatcher
import app.mirror.listeners.MirrorClickListener
import app.mirror.listeners.MirrorFragmentAction
import app.mirror.listeners.MirrorResultHandler
import app.mirror.listeners.MirrorSourceChangeListener
import mirroring.MirrorStartCoroutine
import app.mirror.listeners.RokuInstallCoroutine
import model.CastMode as CastMode2
import org.json.JSONObject
import app.tvremote.samsung.SamsungRemoteSession
import tvcast.AppState
import app.util.AppUtils
import app.util.ViewUtils.setEnabledRecursive
import java.util.Locale
import com.bumptech.glide.d_2
import util.StringUtils

class ScreenMirrorFragment : Fragment() {

    /**
     * Read in requestMirroring: while false, a connected DIRECT session goes through
     * RokuInstallCoroutine before mirroring starts.
     */
    var hasRequested = false
    /**
     * True until the first onResume ends; it keeps that first resume from auto-starting and gates
     * the install coroutine in onViewCreated.
     */
    var firstOpen = true
    /**
     * Holds only the code dialog from showCodeDialog, so onResume can close it when the direct
     * connection is gone.
     */
    var dialog: AlertDialog? = null
    /**
     * Set only when the host context implements RemoteHost and cleared in onDetach, so calls made
     * through it are skipped while it is null.
     */
    var callback: RemoteHost? = null
    /**
     * Registered during construction, which meets the rule that result launchers be registered
     * before the fragment starts. The permission result goes to MirrorResultHandler with selector
     * 0.
     */
    @Suppress("UNCHECKED_CAST")
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MirrorResultHandler(this, 0) as ActivityResultCallback<Boolean>
    )

    /**
     * Launches the barcode scanner contract; scan results go to the same handler class with
     * selector 1.
     */
    @Suppress("UNCHECKED_CAST")
    val activityLauncher = registerForActivityResult(
        ScanContract(),
        MirrorResultHandler(this, 1) as ActivityResultCallback<com.journeyapps.barcodescanner.ScanIntentResult>
    )

    /**
     * Assigned in onCreateView; any method that touches it before then throws.
     */
    lateinit var binding : SegmentedGroupBinding
    val code = "734963"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a recreated fragment gets a bundle; a fresh one keeps true.
        if(savedInstanceState != null){
            firstOpen = savedInstanceState.getBoolean("isFirstOpen")
        }

        // While the service runs the code touched a ServiceHolder (missing, its work unknown): the screen learns the
        // service's state from its messages (AppService.effectFlow keeps the last one).

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SegmentedGroupBinding.inflate(inflater, container, false)
        // The !! throws if there is no preferences instance.
        val socket = AppPreferences.getInstance()!!.socketClient
        if (socket.connected().not()) {
            // Connecting runs on the socket's own event thread and only when the socket reports not connected.
            socket.connect()
        }
        // One listener class serves every button, told apart by selector: 2, 3 and 4 here, 0 and 1
        // for the code dialog's buttons.
        binding.secondaryButton.setOnClickListener(MirrorClickListener(this, 2))
        binding.segmentedGroup.setOnCheckedChangeListener(MirrorSourceChangeListener(this))
        binding.tertiaryButton.setOnClickListener(MirrorClickListener(this, 3))
        binding.primaryButton.setOnClickListener(MirrorClickListener(this, 4))
        binding.editText.setOnEditorActionListener(FragmentEditorActionListener(this, 1))
        val adManager = InterstitialAdManager.instance
        // The safe call skips the ad entirely when no manager instance exists.
        adManager?.showIfDue(requireActivity(), null)
        val bundle = Bundle()
        // The second argument equals the literal's length, 33, which is within the first argument,
        // 40; every event name below follows the same pattern.
        val eventName = StringUtils.truncate(40, 33, 0, "zz_open_screen_mirroring_fragment", "substring(...)")
        // The bundle is empty, so the event carries its name and no parameters.
        d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The catch keeps a failing AppState query from skipping updateModeViews and the logging
        // below; on failure the previous mode stays.
        try {
            if (activity != null && !requireActivity().isFinishing()) {
                // The mode is re-derived only while AppService runs; otherwise the last
                // AppState.mode is shown unchanged.
                if (AppService.running) {
                    // Exactly one mode is set, checked in order: WEB when isWebAvailable() is
                    // false, then DIRECT when direct casting is available or connected, else
                    // MIRACAST.
                    if (!AppState.isWebAvailable()) {
                        AppState.mode = CastMode2.WEB
                    } else if (AppState.isDirectAvailable() || AppState.isDirectConnected()) {
                        AppState.mode = CastMode2.DIRECT
                    } else {
                        AppState.mode = CastMode2.MIRACAST
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        updateModeViews()
        // Runs the install coroutine with no follow-up action, and only on a first open; a
        // recreated or revisited view skips it.
        if (AppState.isDirectConnected() && AppState.mode == CastMode2.DIRECT && firstOpen) {
            lifecycleScope.launch(block = RokuInstallCoroutine(this, null, null))
        }
        // Logs nothing unless a device is connected.
        logMirrorOpenEvent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RemoteHost) {
            callback = context
        }
    }

    fun startScreenMirroring() {
        // Launched in lifecycleScope, so the coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(block = MirrorStartCoroutine(this, null))
    }

    override fun onDetach() {
        super.onDetach()
        this.callback = null
    }

    /**
     * A chain of checks, each failure returning early: premium status, then for DIRECT and WEB the
     * notification permission on API 33+ and enabled notifications on API 29+, and only then the
     * start itself. When a check fails, this call returns without starting.
     */
    fun requestMirroring() {
        if (PremiumStatus.getInstance().isUpgraded.not()) {
            // Users without premium are sent to the host's premium flow and nothing else happens.
            callback?.let { (it as MainActivity).requirePremium() }
            return
        }
        when (AppState.mode) {
            CastMode2.DIRECT, CastMode2.WEB -> {
                val context = requireContext()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The result arrives later in MirrorResultHandler with selector 0.
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        return
                    }
                }
                // This runs after the permission check, not instead of it: with the permission
                // granted on API 33+, notifications can still be switched off in settings, and
                // areNotificationsEnabled catches that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val notificationManager =
                        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    if (!notificationManager.areNotificationsEnabled()) {
                        val dialogContext = requireContext()
                        val title = getString(2131886466)
                        val message = getString(2131886463)
                        val positiveText = getString(2131886465)
                        // The positive button runs MirrorFragmentAction with selector 2 and the
                        // negative one gets DialogCancelListener(1). This dialog is not stored in
                        // the dialog field, so onResume does not close it.
                        val action = MirrorFragmentAction(this, 2)
                        val builder = AlertDialog.Builder(dialogContext)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        builder.setCancelable(true)
                        builder.setPositiveButton(positiveText, DialogClickListener(action, 0))
                        builder.setNegativeButton(dialogContext.getString(2131886147), DialogCancelListener(1))
                        builder.create().show()
                        return
                    }
                }

                // A connected DIRECT session that has not requested yet goes through the install
                // coroutine, with MirrorFragmentAction selector 1 as its follow-up; every other
                // DIRECT or WEB case starts mirroring through the host at once.
                if (AppState.isDirectConnected() && hasRequested.not() && AppState.mode == CastMode2.DIRECT) {
                    lifecycleScope.launch(
                        block = RokuInstallCoroutine
                            (this,
                            MirrorFragmentAction(this, 1), null)
                    )
                } else {
                    callback?.let { (it as MainActivity).startMirroring() }
                }
            }

            // MIRACAST skips both notification checks.
            CastMode2.MIRACAST -> {
                callback?.let { (it as MainActivity).startMirroring() }
            }
        }
    }

    fun sendRedirect(code: String) {
        val url = "http://" + AppUtils.getLocalIpAddress() + ":" + resources.getInteger(2131296332)
        val socket = AppPreferences.getInstance()!!.socketClient
        val obj = JSONObject()
        obj.put("code", code)
        obj.put("message", url)
        // emit takes varargs, so the one-element array is spread into a single JSON argument.
        val args = arrayOf<Any>(obj)
        socket.emit("redirect", *args)
        val bundle = Bundle()
        val eventName = StringUtils.truncate(40, 16, 0, "zz_socketio_emit", "substring(...)")
        d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Tries a Custom Tab pinned to the Chrome package. If starting it throws, for example when
     * that package is not installed, the catch builds the same kind of intent with no package so
     * the system picks a handler. An exception from that retry is not caught.
     */
    fun openInChrome(url: String) {
        try {
            val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            val intentPair: CustomTabsIntent = builder.build()
            val intent: Intent = intentPair.intent
            intent.setPackage("com.android.chrome")
            ContextCompat.startActivity(
                requireContext(),
                intent.also {
                    it.data = Uri.parse(url)
                },
                intentPair.startAnimationBundle
            )
        } catch (e: Exception) {
            e.printStackTrace()
            val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            val intentPair: CustomTabsIntent = builder.build()
            ContextCompat.startActivity(
                requireContext(),
                intentPair.intent.also {
                    it.data = Uri.parse(url)
                },
                intentPair.startAnimationBundle
            )
        }
    }


    /**
     * Shows whether the service is running. When started, the mode selector is locked and dimmed
     * and the primary button and text field are enabled; when stopped, the reverse. It returns
     * early while detached. Example: started in WEB also shows linearContainer, while started in
     * DIRECT hides it.
     */
    fun updateButtons(started: Boolean) {
        val context = context ?: return
        binding.secondaryButton.text = context.resources.getText(
            if (started) {
                2131886514
            } else {
                2131886509
            }
        )
        // Enabled in both states, unlike the other controls here.
        binding.secondaryButton.isEnabled = true
        binding.layoutSegmented.setEnabledRecursive(started.not())
        binding.layoutSegmented.alpha = if (started) 0.5f else 1f
        binding.primaryButton.isEnabled = started
        binding.primaryButton.alpha = if (started) 1f else 0.5f
        binding.editText.isEnabled = started
        binding.editText.alpha = if (started) 1f else 0.5f
        binding.linearContainer.visibility = if (started && AppState.mode == CastMode2.WEB){
            View.VISIBLE
        } else{
            View.GONE
        }
    }

    fun updateDescription() {
       // The when is a value without else, so it must cover every CastMode value; each mode maps
       // to one string resource.
       val stringRes  =  when (AppState.mode) {
            CastMode2.DIRECT -> 2131886511
           CastMode2.WEB -> 2131886513
           CastMode2.MIRACAST -> 2131886512
       }.let {
           getString(it)
       }
        // Html.fromHtml(String) is deprecated from API 24, so the flags form is used there and the old
        // call only below it.
        binding.subtitleText.text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The text is parsed as HTML, so markup in the resource is rendered rather than shown.
            Html.fromHtml(stringRes, Html.FROM_HTML_MODE_LEGACY)
        } else{
            Html.fromHtml(stringRes)
        }

    }

    /**
     * The first resume only clears firstOpen. Later resumes, such as coming back from another
     * activity, restart mirroring when direct is connected, and otherwise close and drop a
     * still-open code dialog.
     */
    override fun onResume() {
        super.onResume()
        if (!firstOpen) {
            if (AppState.isDirectConnected()) {
                startScreenMirroring()
            } else {
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                    dialog = null
                }
            }
        }
        firstOpen = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Always false, so a recreated instance counts as already opened and its first onResume
        // acts like a return.
        outState.putBoolean("isFirstOpen", false)

    }



    /**
     * Shows the selector, checks the radio button for the current mode and sets panel and title
     * visibility. linearContainer is hidden here in every mode, and only updateButtons can show it
     * again. Button state follows AppService.running and is skipped while the activity is missing
     * or finishing.
     */
    fun updateModeViews() {
        updateDescription()
        binding.layoutSegmented.visibility = View.VISIBLE
        when (AppState.mode) {
            CastMode2.DIRECT -> {
                binding.radioOne.isChecked = true
                binding.rightPanel.visibility = View.GONE
                binding.linearContainer.visibility = View.GONE
                // In DIRECT the title shows only when a device is known and
                // SamsungRemoteSession.connected is false.
                binding.titleText.visibility = if (SamsungRemoteSession.connected || !AppState.hasDevice()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            }

            CastMode2.WEB -> {
                binding.radioThree.isChecked = true
                binding.rightPanel.visibility = View.VISIBLE
                binding.linearContainer.visibility = View.GONE
                binding.titleText.visibility = View.GONE
            }

            CastMode2.MIRACAST -> {
                binding.radioTwo.isChecked = true
                binding.rightPanel.visibility = View.VISIBLE
                binding.linearContainer.visibility = View.GONE
                binding.titleText.visibility = View.GONE
            }
        }
        if (activity != null && !requireActivity().isFinishing) {
            updateButtons(AppService.running)
        }
    }

    /**
     * Builds a non-cancelable dialog for entering a code, so back presses and outside taps do not
     * close it; only its buttons can. The dialog is kept in the dialog field for onResume. It
     * returns early while detached.
     */
    fun showCodeDialog() {

        val context = this@ScreenMirrorFragment.context
        if (context == null) {
            return
        }

        // One mutable holder, starting empty, is shared by CodeTextWatcher and
        // BackspaceKeyListener so both see the same value.
        val mDialogHolder = Ref.ObjectRef<String>()
        mDialogHolder.element = ""
        val builder = AlertDialog.Builder(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(2131427385, null)
        builder.setView(view)

        builder.setCancelable(false)

        dialog = builder.create().also {
            // Asks the window to keep the soft keyboard visible; showSoftInput below requests it
            // for the focused field right away.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // The !! throws if the inflated layout lacks this id; the same holds for both buttons.
        val editText = view.findViewById<EditText>(R.id.code)!!
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)

        val continueButton = view.findViewById<Button>(R.id.done_button)!!
        // Continue starts disabled and dimmed, and the watcher receives this button along with the
        // text field.
        continueButton.isEnabled = false
        continueButton.alpha = 0.5f
        val cancelButton = view.findViewById<Button>(R.id.cancel_button)!!
        editText.addTextChangedListener(CodeTextWatcher(mDialogHolder, editText, continueButton))
        editText.setOnKeyListener(BackspaceKeyListener(mDialogHolder))

        // On the shared click listener, selector 0 is continue and 1 is cancel.
        continueButton.setOnClickListener(MirrorClickListener(this, 0))

        cancelButton.setOnClickListener(MirrorClickListener(this, 1))

        dialog?.show()

    }

    companion object {
        /**
         * Lowercases the connected device's service names and logs one event per matching
         * substring, so a device reporting several services logs several events. The friendly-name
         * check runs only when service names exist. With no connected device, nothing is logged.
         */
        @JvmStatic
        fun logMirrorOpenEvent() {
            val device = AppState.connectedDevice ?: return

            if (device.getConnectedServiceNames() != null) {
                val names = device.getConnectedServiceNames().lowercase(Locale.getDefault())
                if (names.contains("firetv")) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 21, 0, "zz_open_mirror_firetv", "substring(...)")
                    d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                if (names.contains("webos")) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 17, 0, "zz_open_mirror_lg", "substring(...)")
                    d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                if (names.contains("roku")) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 19, 0, "zz_open_mirror_roku", "substring(...)")
                    d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                if (names.contains("chromecast")) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 25, 0, "zz_open_mirror_chromecast", "substring(...)")
                    d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                if (names.contains("dlna")) {
                    val bundle = Bundle()
                    val eventName = StringUtils.truncate(40, 19, 0, "zz_open_mirror_dlna", "substring(...)")
                    d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                }
                if (device.getFriendlyName() != null || device.getModelName() != null) {
                    // Uses the friendly name when it is non-null and the model name otherwise; the
                    // condition above makes sure one of them is non-null, so the !! does not
                    // throw.
                    val name = (device.getFriendlyName() ?: device.getModelName())!!.lowercase(Locale.getDefault())
                    if (name.contains("samsung")) {
                        val bundle = Bundle()
                        val eventName = StringUtils.truncate(40, 22, 0, "zz_open_mirror_samsung", "substring(...)")
                        d_2.C().firebaseAnalytics.logEvent(eventName, bundle)
                    }
                }
            }
        }
    }

}
