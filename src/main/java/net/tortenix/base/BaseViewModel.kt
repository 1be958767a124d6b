package net.tortenix.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models: BaseVMActivity shows getToastMessage() whenever showToast turns
 * true. The launch helpers in utils/extend/CommonExt.kt run in its viewModelScope.
 */
open class BaseViewModel : ViewModel() {
    val showToast = MutableLiveData(false)
    protected var toastText = ""

    fun getToastMessage(): String = toastText
}
