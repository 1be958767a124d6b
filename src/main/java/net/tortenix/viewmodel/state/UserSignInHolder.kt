/*
 * A view model keeps a sign-in state and an MP point string as LiveData that observers read
 * through the read-only properties. loadMp fetches the points on the IO dispatcher, saves them in
 * Prefs and publishes them. updateVideo reports a video check-in, sets the state to 2 on success
 * or 0 otherwise, shows the server message as a toast and then sets requestFinished.
 */
package net.tortenix.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient

class UserSignInHolder : BaseViewModel() {

    /*积分相关*/
    private val signInState = MutableLiveData(0)

    var signInStateData: LiveData<Int> = signInState

    fun setSignInState(state: Int) {
        signInState.value = state
    }

    /**
     * mp积分
     */
    private val mpValue = MutableLiveData("0")
    var mpValueData: LiveData<String> = mpValue

    fun setMpValue(mp: String) {
        mpValue.value = mp
    }

    fun loadMp() {
        launch {
            val res = withContext(Dispatchers.IO) {
                ApiClient.post2("api/mp/get", null)
            }
            if (res.isSuccess) {
                // If the response has no "mp" value, neither Prefs nor the shown value changes.
                res.getInt("mp")?.let {
                    Prefs.setInt("mp_integral", it)
                    mpValue.value = it.toString()
                }
            }
        }
    }

    val requestFinished = MutableLiveData(false)

    fun showMessage(msg: String?) {
        // A null message gives an empty toast text.
        toastText = msg ?: ""
        showToast.value = true
    }

    fun updateVideo() {
        launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.getWithParams("api/mp/task/checkIn/video", null)
            }
            if (response.isSuccess) {
                signInState.value = 2
            } else {
                signInState.value = 0
            }
            showMessage(response.msg)
            // This is set last, so observers of requestFinished already see the new state and
            // message.
            requestFinished.value = true
        }
    }
}
