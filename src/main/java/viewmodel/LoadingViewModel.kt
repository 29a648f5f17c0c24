/*
 * Two LiveData flags with public setters; both hold null until they are first set.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A screen's view model with a loading flag and an error flag (ActionCallback kind 1 clears the one and raises the
 * other when a download fails).
 */
open class LoadingViewModel : ViewModel() {
    /**
     * Unlike BaseViewModel's flags, these have no initial value, so observers see nothing until a
     * setter runs.
     */
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun setError(hasError: Boolean) {
        error.value = hasError
    }
}
