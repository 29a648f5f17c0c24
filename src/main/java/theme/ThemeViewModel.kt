/*
 * Holds one colour resource id as LiveData, starting at colorPrimary; the class is open so
 * subclasses share the field.
 */
package theme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.tvremote.R

/** The colour (a colour resource) the casts menu tints its tiles' icons and texts with (CastsFragmentBinding). */
open class ThemeViewModel : ViewModel() {
    @JvmField
    val themeColorId = MutableLiveData(R.color.colorPrimary)
}
