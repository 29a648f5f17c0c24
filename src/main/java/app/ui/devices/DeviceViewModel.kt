/*
 * Holds a device row's four observable values. Each starts with no value until the list sets it.
 */
package app.ui.devices

import androidx.lifecycle.MutableLiveData

/**
 * One row of the device list: the TV's icon, name and address; isFirst hides the divider above the first row.
 */
class DeviceViewModel {
    @JvmField
    val icon = MutableLiveData<Int>()
    @JvmField
    val name = MutableLiveData<String>()
    @JvmField
    val ipAddress = MutableLiveData<String>()
    @JvmField
    val isFirst = MutableLiveData<Boolean>()
}
