package app.ui.devices

import androidx.lifecycle.MutableLiveData

/**
 * One row of the device list: the TV's icon, name and address; isFirst hides the divider above the first row.
 */
class DeviceViewModel {
    val icon = MutableLiveData<Int>()
    val name = MutableLiveData<String>()
    val ipAddress = MutableLiveData<String>()
    val isFirst = MutableLiveData<Boolean>()
}
