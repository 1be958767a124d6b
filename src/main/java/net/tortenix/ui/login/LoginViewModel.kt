/*
 * Runs the login screen's network calls on the IO dispatcher inside viewModelScope and publishes
 * each outcome through its own LiveData, which the caller reads and then sets back to null with
 * the matching clear method. Login posts the given params and returns the result together with the
 * email, phone and login type it was given. The r18 refresh stores two preference values only on
 * success, but always records the current time and always emits true. A message request checks the
 * phone first and sends the verification code only if that check succeeds.
 */
package net.tortenix.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.prefs.Prefs
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

class LoginViewModel : ViewModel() {

    /**
     * Null means no pending result. It is set after each login call and reset by clearLoginResult.
     */
    private val loginResultData = MutableLiveData<LoginResponse?>()
    val loginResult: LiveData<LoginResponse?> = loginResultData

    private val r18UpdatedData = MutableLiveData<Boolean?>()
    val r18Updated: LiveData<Boolean?> = r18UpdatedData

    private val messageResultData = MutableLiveData<MessageResponse?>()
    val messageResult: LiveData<MessageResponse?> = messageResultData

    data class LoginResponse(
        val result: ApiResult,
        val email: String,
        val phone: String,
        val loginType: Int,
    )

    data class MessageResponse(
        val result: ApiResult,
        val startCountdown: Boolean,
    )

    fun clearLoginResult() {
        loginResultData.value = null
    }

    fun clearR18Updated() {
        r18UpdatedData.value = null
    }

    fun clearMessageResult() {
        messageResultData.value = null
    }

    fun login(params: net.tortenix.web.support.ApiParams, email: String, phone: String, loginType: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/user/loginV2", params)
            }
            // This runs on the main dispatcher once withContext returns, which is why it assigns
            // value directly instead of using postValue.
            loginResultData.value = LoginResponse(result, email, phone, loginType)
        }
    }

    fun updateR18() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result: ApiResult = ApiClient.post2("api/user/r18", null)
                if (result.isSuccess()) {
                    // The chained getters read the nested r18 and r18Level fields, and the value
                    // is converted with toInt before it is stored.
                    Prefs.setInt("kgRbD122QCfW", result.getIntChain("r18", "r18Level").toInt())
                    Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false)
                }
                // This runs whether or not the request succeeded, so the stored timestamp advances
                // even on failure.
                Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
            }
            // It is true after both success and failure, so observers learn only that the attempt
            // finished.
            r18UpdatedData.value = true
        }
    }

    fun requestMessage(phone: String, captchaVerifyParam: String) {
        viewModelScope.launch {
            val isPhoneResult = withContext(Dispatchers.IO) {
                ApiClient.post2("api/user/isPhone", ApiClient.toParams("phone", phone))
            }
            // If the phone check fails, its own result is reported with startCountdown false and
            // no code is sent.
            if (!isPhoneResult.isSuccess) {
                messageResultData.value = MessageResponse(isPhoneResult, false)
                return@launch
            }
            val verifyResult = withContext(Dispatchers.IO) {
                ApiClient.post2(
                    "api/verify/phone/send",
                    ApiClient.toParams("phone", phone, "captchaVerifyParam", captchaVerifyParam, "act", "login"),
                )
            }
            // startCountdown follows the send outcome, so a failed send never starts the
            // countdown.
            messageResultData.value = MessageResponse(verifyResult, verifyResult.isSuccess)
        }
    }
}
