package solmenia.app.tvremote.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.CallbackAdapter
import app.callbacks.NavDestinationListener
import app.callbacks.RemoteBaseActivity
import app.tasks.TaskRunnable
import app.tvremote.samsung.SamsungRemoteSession
import app.ui.binding.MainBottomBarBinding
import events.ConnectionStateEvent
import host.RemoteHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import tvcast.AppState

/**
 * The launcher screen: toolbar, the screens in the nav host (R.id.fragment) and the bottom navigation between them.
 * The toolbar shows the connected TV's name, else the app name; the device item opens the device list.
 */
class MainActivity : RemoteBaseActivity(), RemoteHost {

    lateinit var binding: MainBottomBarBinding
    val viewModel: MainViewModel by viewModels()
    var deviceMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)

        val navController = (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
        binding.bottomNavigation.setOnItemSelectedListener(CallbackAdapter(navController, 0))
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Back from the device list (or any other screen): the title and the device icon follow the connection.
        TaskRunnable(1, this, AppState.isConnected()).run()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        deviceMenuItem = menu.findItem(R.id.menu_device)
        deviceMenuItem!!.setIcon(
            if (AppState.isConnected()) R.drawable.ic_device_connected else R.drawable.ic_device_not_connected
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_device) {
            val intent = Intent(this, ListDeviceActivity::class.java)
            intent.putExtra("animated", true)
            startActivityForResult(intent, REQUEST_DEVICE)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /** The TV answered the connection: the title and device icon follow it; a TV that refused it is told. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionStateEvent(event: ConnectionStateEvent) {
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
        val data: HashMap<String, Any?> = hashMapOf(
            "appId" to app.appId,
            "action_type" to if (app.appType == 2) "DEEP_LINK" else "NATIVE_LAUNCH"
        )
        SamsungRemoteSession.sendMessage("ms.channel.emit", hashMapOf("data" to data, "event" to "ed.apps.launch", "to" to "host"))
    }

    companion object {
        const val REQUEST_DEVICE = 1
    }
}
