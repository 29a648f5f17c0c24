package solmenia.app.tvremote.ui.activity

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
import app.ui.binding.MainBottomBarBinding
import host.RemoteHost
import solmenia.app.tvremote.R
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

    companion object {
        const val REQUEST_DEVICE = 1
    }
}
