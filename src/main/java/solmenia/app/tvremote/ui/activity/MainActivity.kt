/*
 * Hosts the app's screens and routes their requests to whichever TV is connected. Remote keys
 * arrive as one enum per brand. Each overload vibrates, and most then send only when AppState says
 * the connected TV is that brand, while keyboard keys open the keyboard screen instead. onCreate
 * installs pairing, ready and connection callbacks in AppState, each holding this activity until
 * they are replaced, and the EventBus subscription lasts from onStart to onStop. Casting, app
 * launches and the paywall also start here from the screens' calls.
 */
package solmenia.app.tvremote.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.ads.ConsentManager
import app.ads.InterstitialAdManager
import app.remote.RemoteController
import app.callbacks.CallbackAdapter
import app.callbacks.DialogCallback
import app.callbacks.EditorActionListener
import app.callbacks.NavDestinationListener
import app.callbacks.CastPermissionActivity
import app.model.RemoteKey
import app.tasks.TaskRunnable
import app.tvremote.samsung.SamsungRemoteSession
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import app.ui.binding.MainBottomBarBinding
import events.ConnectionStateEvent
import events.DataEvent
import com.connectsdk.core.MediaInfo
import app.tvremote.webos.InputListHandler
import app.tvremote.webos.RemoteCommands
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.google.anymote.RemoteProto.RemoteKeyCode
import keys.KeyAction3
import host.RemoteHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import keys.ButtonColor
import keys.ButtonKey
import keys.KeyAction2
import keys.KeyCode
import keys.RemoteKey2
import model.UpgradeSource
import streaming.MediaServer
import solmenia.app.mirror.service.notification.IntentAction
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.model.VizioApp
import app.tvremote.actions.launchAppCoroutine
import app.tvremote.actions.VizioPairingManager
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import tvcast.AppState
import tvcast.MediaCastListener
import kotlinx.coroutines.CoroutineScope
import app.firetv.pairing.FireTVManager
import app.firetv.pairing.openAppLauncher
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher screen: toolbar, the screens in the nav host (R.id.fragment) and the bottom navigation between them.
 * The toolbar shows the connected TV's name, else the app name; the device item opens the device list.
 */
class MainActivity : CastPermissionActivity(), RemoteHost {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException,
     * which isUiReady lets callers check for.
     */
    lateinit var binding: MainBottomBarBinding
    val viewModel: MainViewModel by viewModels()
    /**
     * Null until onCreateOptionsMenu inflates the menu, so callers must allow for a missing item.
     */
    var deviceMenuItem: MenuItem? = null
    /** The screen is built: the mirroring service's messages may act on it (ScreenMirrorCollector). */
    val isUiReady get() = ::binding.isInitialized
    /** The PIN dialog of a TV that asks for the PIN it shows (an LG webOS TV; DialogCallback mode 1 shows it). */
    var inputDialog: AlertDialog? = null
    /** The dialog of a TV that asks on its own screen (DialogCallback mode 1, FIRST_SCREEN): none is made here. */
    var consentDialog: AlertDialog? = null
    /** The dialog whose OK button OkButtonTimer counts down: none is made here. */
    var infoDialog: AlertDialog? = null

    /**
     * Launchers must be registered before the activity is created, so this runs in the constructor
     * rather than in onCreate.
     */
    init {
        // The screen-capture leave the mirroring service asks for (ScreenMirrorCollector) answers CallbackAdapter mode 1.
        @Suppress("UNCHECKED_CAST")
        pendingCallback = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 1) as ActivityResultCallback<ActivityResult>
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From here on, binding is set and isUiReady is true.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)

        // The same controller takes bottom bar taps (CallbackAdapter mode 0) and reports each
        // destination change to NavDestinationListener.
        val navController = (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
        binding.bottomNavigation.setOnItemSelectedListener(CallbackAdapter(navController, 0))
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
        // A TV that asks for the PIN it shows: the PIN goes to it on done or OK (EditorActionListener mode 0). Its pairing
        // request shows the dialog; its connection's changes redraw the title and the device icon (DialogCallback).
        val pinView = layoutInflater.inflate(R.layout.fragment_input_dialog, null)
        // The !! holds while fragment_input_dialog has txtDialogInput; without it, onCreate throws
        // here.
        val pinField = pinView.findViewById<EditText>(R.id.txtDialogInput)!!
        val pinListener = EditorActionListener(pinField, getSystemService(INPUT_METHOD_SERVICE), this, 0)
        pinField.setOnEditorActionListener(pinListener)
        // OK calls the editor listener as if done were pressed, so the button and the keyboard's
        // done key take one path.
        inputDialog = AlertDialog.Builder(this).setTitle(R.string.webos_enter_pin).setView(pinView)
            .setPositiveButton(R.string.ok) { _, _ -> pinListener.onEditorAction(pinField, EditorInfo.IME_ACTION_DONE, null) }
            .setNegativeButton(R.string.cancel, null).create()
        // Each callback builds a fresh DialogCallback on this activity, so a newly created
        // MainActivity takes over these AppState hooks from an older one.
        AppState.pairingCallback = { DialogCallback(this, 1).invoke(it) }
        // A TV ready only now (an LG that ended its pairing): the screens take it as a new connection (DataEvent).
        AppState.readyCallback = { DialogCallback(this, 2).invoke(true); EventBus.getDefault().post(DataEvent()) }
        // Mode 2 takes the connection flag as given; the ready hook above passes true and also
        // posts DataEvent.
        AppState.connectionCallback = { DialogCallback(this, 2).invoke(it) }
        // The screens show their interstitials through InterstitialAdManager.instance.
        InterstitialAdManager.getInstance(applicationContext)
        // An unpaid user is asked for consent where it is required; the ads load once it is given (or found not needed).
        if (!PremiumStatus.getInstance().isUpgraded) {
            // Premium users skip both the consent form and the ad loading; for others, the ads
            // load inside gatherConsent's callback.
            ConsentManager.getInstance(applicationContext).gatherConsent(this) { InterstitialAdManager.instance?.loadAds() }
        }
        // Back on the Drive screen goes up a folder first (GoogleDriveFragment.navigateBack); at its top folder, and on
        // the other screens, back goes on to the nav host.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navHost = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
                // primaryNavigationFragment is the nav host's current screen, the one whose back
                // handling is checked.
                val screen = navHost.childFragmentManager.primaryNavigationFragment
                if (screen is GoogleDriveFragment && screen.navigateBack()) return
                // Disabling first lets onBackPressed reach the next handler instead of calling
                // this one again in a loop; re-enabling keeps it for the next press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Back from the device list (or any other screen): the title and the device icon follow the connection.
        TaskRunnable(1, this, AppState.isConnected()).run()
    }

    /** Back from the device list with a TV: the screens, stopped while it was open, take the new connection (DataEvent). */
    @Deprecated("The device list is started for its result (REQUEST_DEVICE).")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled device list, or any other request code, posts nothing.
        if (requestCode == REQUEST_DEVICE && resultCode == RESULT_OK) EventBus.getDefault().post(DataEvent())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        deviceMenuItem = menu.findItem(R.id.menu_device)
        // The !! holds while menu_main has menu_device; the icon shows the connection state at the
        // moment of inflation.
        deviceMenuItem!!.setIcon(
            if (AppState.isConnected()) R.drawable.ic_device_connected else R.drawable.ic_device_not_connected
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_device) {
            val intent = Intent(this, ListDeviceActivity::class.java)
            intent.putExtra("animated", true)
            // Started for a result so that onActivityResult can post DataEvent once a TV is
            // picked.
            startActivityForResult(intent, REQUEST_DEVICE)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setToolbarTitle(title: String?) {
        // The ?. makes this do nothing before setSupportActionBar has run; a null title clears the
        // shown one.
        supportActionBar?.title = title
    }

    override fun onStart() {
        super.onStart()
        // A restart starts the screen again without its stop having come first (Robolectric's restart()).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the guarded register in onStart, so events reach onConnectionStateEvent only
        // between start and stop.
        EventBus.getDefault().unregister(this)
    }

    /** The TV answered the connection: the title and device icon follow it; a TV that refused it is told. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionStateEvent(event: ConnectionStateEvent) {
        // Kind 1 with the connection flag, as onResume uses it, updates the title and icon before
        // any refusal dialog is added.
        TaskRunnable(1, this, AppState.isConnected()).run()
        if (event.refused) {
            AlertDialog.Builder(this)
                .setMessage(R.string.samsung_remote_refused)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    /** Opens the app on the Samsung TV. */
    fun launchApp(app: SsApp) {
        // appType 2 launches as DEEP_LINK and any other value as NATIVE_LAUNCH, so an appType of 4
        // goes as NATIVE_LAUNCH.
        val data: HashMap<String, Any?> = hashMapOf(
            "appId" to app.appId,
            "action_type" to if (app.appType == 2) "DEEP_LINK" else "NATIVE_LAUNCH"
        )
        SamsungRemoteSession.sendMessage("ms.channel.emit", hashMapOf("data" to data, "event" to "ed.apps.launch", "to" to "host"))
    }

    /**
     * Casts list[index] to the connected TV (the list is kept for the screens that page through it): a photo opens the slideshow,
     * video and audio play and, once the TV has started, the cast control screen opens. With no TV that takes media,
     * the device list opens.
     */
    override fun openMediaItem(list: List<MediaItem>, index: Int) {
        // ArrayList(list) copies, so later changes to the caller's list do not reach mediaList. It
        // is set before the capability check, so it changes even when the device list opens
        // instead.
        mediaList = ArrayList(list)
        val item = list[index]
        // No connected device and a device without MediaPlayer both give null, and both send the
        // user to pick a TV.
        val mediaPlayer = AppState.connectedDevice?.getCapability(MediaPlayer::class.java)
        if (mediaPlayer == null) {
            startActivityForResult(Intent(this, ListDeviceActivity::class.java).putExtra("animated", true), REQUEST_DEVICE)
            return
        }
        // Set before the photo branch, so photos record it as well as video and audio.
        AppState.mediaItem = item
        // isPhoto is tested first, so a photo is image/jpeg, audio is audio/mpeg, and anything
        // else is video/mp4.
        val mimeType = if (item.isPhoto()) "image/jpeg" else if (item.isAudio()) "audio/mpeg" else "video/mp4"
        if (item.isPhoto()) {
            // The slideshow shows the photos of mediaList on the TV one after another, from this one on.
            startActivity(Intent(this, FensaTixActivity::class.java).putExtra("position", index))
            return
        }
        // A local item goes as the phone serves it.
        val mediaInfo = MediaInfo.Builder(MediaServer.url(item.path), mimeType).setTitle(item.name).build()
        val castListener = MediaCastListener()
        // ConnectSDK's second argument is shouldLoop; false plays the item once.
        mediaPlayer.playMedia(mediaInfo, false, object : MediaPlayer.LaunchListener {
            override fun onSuccess(result: MediaPlayer.MediaLaunchObject?) {
                // The control screen opens only after the TV reports success, with the item's name
                // as its title argument.
                castListener.onSuccess(result)
                (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
                    .navigate(R.id.cast_control_dest, bundleOf("title" to item.name))
            }

            // An error goes to castListener alone, and the screen stays where it is.
            override fun onError(error: ServiceCommandError?) = castListener.onError(error)
        })
    }

    /**
     * Looks up the nav host on every call instead of keeping its controller.
     */
    override fun navigateTo(destinationId: Int) {
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.navigate(destinationId)
    }

    /** Opens the channel on the Roku (ECP launch/<id>). */
    override fun launchChannel(id: String) {
        // With no Roku client, the ?. makes the coroutine do nothing; a new main-thread scope is
        // made for each call.
        CoroutineScope(Dispatchers.Main).launch { RemoteController.client?.launch(id) }
    }

    /** Opens the app on the Vizio TV (app/launch with the token pairing granted). */
    fun launchVizioApp(app: VizioApp) {
        CoroutineScope(Dispatchers.Main).launch { launchAppCoroutine(app) }
    }

    /**
     * The mirror screen's start (premium, notifications and the Roku channel already seen to): the mirroring service
     * starts, asks for the screen-capture leave and then serves the screen's frames; ScreenMirrorCollector tells the TV.
     */
    fun startMirroring() {
        IntentAction.Resume.handle(this)
    }

    /** Opens the app on the paired Fire TV (POST /v1/FireTV/app/<id>, with the headers FireTVManager's calls send). */
    fun launchAppById(appId: String) {
        // With no client token, nothing is sent.
        val token = FireTVManager.clientToken ?: return
        // A random UUID per call gives each request its own X-Amzn-Request-Id.
        val headers: Map<String, String?> = mapOf(
            "X-Api-Key" to "YOUR_FIRETV_API_KEY",
            "X-Client-Token" to token,
            "X-Amzn-Request-Id" to UUID.randomUUID().toString(),
            "Content-Type" to "application/json; charset=utf-8"
        )
        CoroutineScope(Dispatchers.Main).launch { openAppLauncher(headers, appId) }
    }

    /** Opens the app on the LG webOS TV by its launch point id (SSAP system.launcher/launch). */
    fun launchAppWithLauncher(appId: String) {
        // With no device or no Launcher capability, nothing happens; the listener is null, so the
        // launch's result is not reported.
        AppState.connectedDevice?.getCapability(Launcher::class.java)?.launchApp(appId, null)
    }

    /** Opens the app on the Sony TV by its URI (appControl setActiveApp with the TV's registered id). */
    fun sendAppUri(uri: String) {
        val ipAddress = AppState.connectedDevice?.ipAddress ?: return
        // The registered ids are kept per IP address, and a TV whose IP has none sends nothing;
        // getInstance() must not return null here.
        val registeredId = app.ui.AppPreferences.getInstance()!!.getSonyRegisteredId()[ipAddress] ?: return
        CoroutineScope(Dispatchers.IO).launch { app.pairing.SonyRemoteState.client?.launchApp(ipAddress, registeredId, uri) }
    }

    /** Opens a link (an app's deep link) on the paired Android TV. */
    fun sendDeepLink(link: String) = sendToAndroidTv(link)

    /** Queues a key (RemoteKeyCode) or a link for the Android TV remote session's sender thread (ActionRunnable kind 1). */
    private fun sendToAndroidTv(message: Any) {
        // This list is shared with ActionRunnable kind 1; adding and notifying under its own lock
        // is what wakes that sender thread.
        val pending = pairing.ConnectionManager.getInstance().pending
        synchronized(pending) {
            pending.add(message)
            (pending as Object).notifyAll()
        }
    }

    /** A gated feature refused an unpaid user: the paywall opens. */
    override fun requirePremium() {
        showUpgradePremium(true, UpgradeSource.NONE)
    }

    // The remote's keys. Each press vibrates, unless the settings turned that off ("disable_vibrate"), and goes to the
    // connected TV by its kind, through the member its kind of key comes to: Roku's keys are ECP keypresses
    // (RemoteController), Fire TV's go to its remote API (FireTVManager), Vizio's are key commands (VizioPairingManager),
    // Samsung's go over its session, LG's to ConnectSDK's KeyControl (RemoteCommands), Android TV's key codes to its
    // remote session (ConnectionManager's queue), Sony's IRCC codes (sendCommand).
    override fun sendRemoteKey(key: RemoteKey, isRepeatKey: Boolean, isCanUseEnterForSelectKey: Boolean) {
        vibrate()
        // KEYBOARD opens the keyboard screen whatever TV is connected, because it is tested before
        // the Roku check.
        if (key == RemoteKey.KEYBOARD) {
            // ECP has no keyboard key: the keyboard screen types to the TV.
            (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
                .navigate(R.id.navigation_keyboard)
        } else if (AppState.isRoku()) {
            // Other keys go only to a Roku; with another brand connected, the press only vibrates.
            RemoteController.sendKey(key)
        }
    }

    // A Samsung's keys go over its session as clicks of its key codes: KEY_ and the key's name (KEY_0..KEY_9 the digits).
    override fun sendRemoteKey(key: ButtonKey, showToast: Boolean) {
        vibrate()
        // A non-Samsung TV gets nothing, though the press still vibrates, since vibrate runs
        // first.
        if (AppState.isSamsung()) {
            SamsungRemoteSession.sendMessage("ms.remote.control", hashMapOf(
                "Cmd" to "Click", "DataOfCmd" to "KEY_" + key.name.removePrefix("KEY"), "Option" to "false", "TypeOfRemote" to "SendRemoteKey"
            ))
        }
    }

    override fun sendRemoteKey(key: RemoteKey2, showToast: Boolean) {
        vibrate()
        if (AppState.isVizio()) {
            // The key's [codeset, code] list goes unchanged, so KEY3 sends [0, 51].
            VizioPairingManager.sendKeyCommands(key.code)
        }
    }

    /**
     * Takes the same path as sendRemoteKey with a RemoteKey2, Vizio check included.
     */
    fun sendPhoneKey(key: RemoteKey2, showToast: Boolean) = sendRemoteKey(key, showToast)

    /** A Sony key goes to the TV as its IRCC code, with the TV's registered id. */
    override fun sendCommand(key: ButtonColor, showToast: Boolean) {
        vibrate()
        // Both lookups come before the Sony check, so any TV without a stored id for its IP
        // returns here.
        val ipAddress = AppState.connectedDevice?.ipAddress ?: return
        val registeredId = app.ui.AppPreferences.getInstance()!!.getSonyRegisteredId()[ipAddress] ?: return
        if (AppState.isSony()) CoroutineScope(Dispatchers.Main).launch { app.pairing.SonyCommandTask(ipAddress, registeredId, key.code).run() }
    }

    override fun handleKeyAction(key: KeyAction2, actionType: KeyAction3, showToast: Boolean) {
        vibrate()
        if (key == KeyAction2.KEYBOARD) {
            // The Fire TV's keyboard key sends nothing to it (FireTVManager): the keyboard screen types to the TV.
            (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
                .navigate(R.id.navigation_keyboard)
        } else if (AppState.isFireTv()) {
            // actionType tells FireTVManager whether to send the key's down, its up, or both.
            FireTVManager.sendKeyPress(key, actionType)
        }
    }

    override fun sendKeyPress(key: KeyCode, showToast: Boolean) {
        vibrate()
        // SOURCE skips the brand check: any connected device offering ExternalInputControl is
        // asked for its inputs.
        if (key == KeyCode.SOURCE) {
            // The input key lists the LG TV's inputs to pick one (InputListHandler, DialogCallback mode 0).
            AppState.connectedDevice?.getCapability(ExternalInputControl::class.java)
                ?.getExternalInputList(InputListHandler { DialogCallback(this, 0).invoke(it) })
        } else if (AppState.isLg()) {
            // valueOf throws IllegalArgumentException for a name that KeyControl.KeyCode lacks, so
            // the names in both enums must stay aligned.
            RemoteCommands.sendKey(KeyControl.KeyCode.valueOf(key.name))
        }
    }

    override fun sendRemoteKeyCode(key: RemoteKeyCode?, showToast: Boolean) {
        vibrate()
        // A null key or a non-Android TV sends nothing; otherwise the key is only queued here and
        // is sent by the sender thread.
        if (key != null && AppState.isAndroidTv()) {
            sendToAndroidTv(key)
        }
    }

    private fun vibrate() {
        // True means the haptic switch is on: each press vibrates once for 30 ms at default
        // strength.
        if (AppState.isRemoteLock()) {
            getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /** A screen's own upgrade button (the YouTube screen passes 3): the paywall opens. */
    override fun openPurchase(source: Int) {
        showUpgradePremium(true, UpgradeSource.NONE)
    }

    /**
     * Opens the paywall of the design remote config picks (ss_upgrade_design_type_use_android: 1 the options screen,
     * 2 the switch screen, else the default one); animated slides it in from below.
     */
    fun showUpgradePremium(animated: Boolean, source: UpgradeSource) {
        // The remote config value is a Long, hence 1L and 2L; 2 opens the switch screen, while 0
        // or 3 open the default one.
        val screenType = RemoteConfigHolder.getInstance().upgradeDesignType
        startActivity(
            if (screenType == 1L) Intent(this, UpgradePremiumOptionsActivity::class.java)
            else if (screenType == 2L) Intent(this, UpgradePremiumSwitchActivity::class.java)
            else Intent(this, UpgradePremiumActivity::class.java)
        )
        // From API 34 on, the paywall opens with the default transition.
        if (animated && Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        }
    }

    // The settings screen's entries. The code names no address for the tutorial, the privacy policy or the mail: they
    // are resources (url_tutorial, url_privacy_policy, contact_email).
    override fun openTutorial() = openLink(getString(R.string.url_tutorial))

    override fun openPrivacyPolicy() = openLink(getString(R.string.url_privacy_policy))

    override fun onContactClicked() = sendMail(getString(R.string.settings_contact))

    override fun onRateClicked() = openLink("market://details?id=$packageName")

    override fun onFeedbackClicked() = sendMail(getString(R.string.settings_feedback))

    override fun onSubscriptionClicked() = showUpgradePremium(true, UpgradeSource.NONE)

    override fun onShowRemoteVersions() {
        // versionName comes from the installed package, so the toast shows the build that is
        // running.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        Toast.makeText(this, getString(R.string.settings_version) + " " + version, Toast.LENGTH_SHORT).show()
    }

    /**
     * With no app to handle the link, startActivity throws ActivityNotFoundException.
     */
    private fun openLink(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * SENDTO with a mailto: URI leaves the choice to mail apps; the subject reads the app name, a
     * colon, then the given text.
     */
    private fun sendMail(subject: String) = startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + subject)
    )

    companion object {
        // Ties the device list's result to onActivityResult; every place here that opens the list
        // uses this code.
        const val REQUEST_DEVICE = 1

        /** Opens a section of the app for a screen; 3 is the device list (the apps screen's Connect buttons). */
        fun showSection(activity: MainActivity?, section: Int) {
            // Only section 3 does anything, and a null activity also leads to nothing being done.
            when (section) {
                3 -> activity?.startActivityForResult(
                    Intent(activity, ListDeviceActivity::class.java).putExtra("animated", true), REQUEST_DEVICE
                )
            }
        }

        /** The media last handed to openMediaItem. */
        var mediaList = ArrayList<MediaItem>()
    }
}
