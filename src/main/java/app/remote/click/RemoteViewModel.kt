/*
 * Holds the remote screen's display state as Boolean LiveData flags, plus the current input mode.
 * Each getter returns the MutableLiveData itself, so holders can both observe and set it.
 * loadSettings fills the visibility flags from the connected TV's kind in AppState and restores
 * the input mode saved in AppPreferences. setInputMode keeps the plain inputMode field, three
 * exclusive LiveData mode flags and the saved preference in step.
 */
package app.remote.click

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.AppPreferences
import app.remote.input.InputMode
import app.model.RemoteKey
import tvcast.AppState

class RemoteViewModel : ViewModel() {

    private val powerOn = MutableLiveData<Boolean>(true)
    private val volumeVisible = MutableLiveData<Boolean>(false)
    private val channelVisible = MutableLiveData<Boolean>(false)
    private val menuVisible = MutableLiveData<Boolean>(false)
    private val optionsVisible = MutableLiveData<Boolean>(false)
    private val sourceVisible = MutableLiveData<Boolean>(false)
    private val numpadVisible = MutableLiveData<Boolean>(false)
    /**
     * This is a plain field, so changing it notifies no one. Only the three flags below notify
     * observers.
     */
    private var inputMode = InputMode.ARROW
    private val arrowMode = MutableLiveData<Boolean>(true)
    private val touchpadMode = MutableLiveData<Boolean>(false)
    private val keypadMode = MutableLiveData<Boolean>(false)
    var mode = 0
    val inputSources = listOf(
        RemoteKey.INPUTTUNER, RemoteKey.INPUTHDMI1, RemoteKey.INPUTHDMI2, RemoteKey.INPUTHDMI3,
        RemoteKey.INPUTHDMI4, RemoteKey.INPUTAV1
    )

    fun getPowerOn() = powerOn

    fun getVolumeVisible() = volumeVisible

    fun getChannelVisible() = channelVisible

    fun getMenuVisible() = menuVisible

    fun getOptionsVisible() = optionsVisible

    fun getSourceVisible() = sourceVisible

    fun getNumpadVisible() = numpadVisible

    fun getInputMode() = inputMode

    fun getArrowMode() = arrowMode

    fun getTouchpadMode() = touchpadMode

    fun getKeypadMode() = keypadMode

    /**
     * Exactly one of the three flags ends up true. The mode is saved as 0, 1 or 2 under
     * "type_control". getInstance()!! throws if no preferences instance exists.
     */
    fun setInputMode(mode: InputMode) {
        inputMode = mode
        arrowMode.value = inputMode == InputMode.ARROW
        touchpadMode.value = inputMode == InputMode.TOUCHPAD
        keypadMode.value = inputMode == InputMode.KEYPAD
        AppPreferences.getInstance()!!.putValue(when (inputMode) {
            InputMode.ARROW -> 0
            InputMode.TOUCHPAD -> 1
            InputMode.KEYPAD -> 2
        }, "type_control")
    }

    fun loadSettings() {
        // The power flag is true only for a Roku TV.
        powerOn.value = AppState.isRoku()
        // One flag per TV kind shows that kind's layout; with no TV connected the Samsung one shows.
        volumeVisible.value = !AppState.isConnected() || AppState.isSamsung()
        channelVisible.value = AppState.isLg()
        menuVisible.value = AppState.isFireTv()
        optionsVisible.value = AppState.isSony()
        sourceVisible.value = AppState.isVizio()
        numpadVisible.value = AppState.isAndroidTv()
        // Any stored value other than 0 or 1 restores KEYPAD. Because setInputMode writes the mode
        // back, a stored 5 is rewritten as 2.
        setInputMode(when (AppPreferences.getInstance()!!.getValue<Int>(Int::class.java, "type_control")) {
            0 -> InputMode.ARROW
            1 -> InputMode.TOUCHPAD
            else -> InputMode.KEYPAD
        })
    }
}
