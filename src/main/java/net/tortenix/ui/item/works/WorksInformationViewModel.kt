/*
 * Holds a single show flag as LiveData, starting as false.
 */
package net.tortenix.ui.item.works

import androidx.lifecycle.MutableLiveData
import net.tortenix.base.BaseViewModel

class WorksInformationViewModel : BaseViewModel() {
    val showLiveData = MutableLiveData(false)

    /**
     * Assigning value directly is only allowed on the main thread.
     */
    fun setShow(isShow: Boolean) {
        showLiveData.value = isShow
    }
}
