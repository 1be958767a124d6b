/*
 * Holds UI state shared across screens as LiveData and StateFlow fields, next to plain mutable
 * fields used as flags and caches. Setters that assign value must run on the main thread and
 * notify observers at once. Setters that call postValue can run on any thread and deliver later on
 * the main thread.
 */
package net.tortenix.frame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.HashMap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONArray
import org.json.JSONObject

/**
 * 用于在所有Activity，Fragment与Adapter之间共享
 */
class AppViewModel : ViewModel() {
    var active: Boolean = false

    val wechatFlag : MutableLiveData<Boolean> = MutableLiveData(false)
    val wechatLogin : MutableLiveData<Boolean> = MutableLiveData(false)
    val wechatSuccess : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val wechatFlowId : MutableLiveData<String> = MutableLiveData<String>("")
    // 其他页面发起的微信登录
    val wechatLoginEvent : MutableLiveData<Boolean> = MutableLiveData()
    // 当前进行中的业务类型
    @Volatile
    var businessType : String = ""
    val userInfo : MutableLiveData<JSONObject?> = MutableLiveData()
    /**
     * Starts as a read-only view of the same userInfo instance, so every userInfo setter reaches
     * its observers unless this var is reassigned.
     */
    var userInfoSource : LiveData<JSONObject?> = userInfo

    val count: MutableLiveData<Int> = MutableLiveData(0)

    val campaign : MutableLiveData<JSONObject?> = MutableLiveData()

    private val listData : MutableLiveData<JSONArray> = MutableLiveData()
    /**
     * Read-only view of listData that observers subscribe to.
     */
    var listSource : LiveData<JSONArray> = listData
    private val mutableFlow = MutableStateFlow(JSONArray())
    /**
     * Read-only view of mutableFlow; collectors first receive the empty JSONArray it starts with.
     */
    val flow : StateFlow<JSONArray> = mutableFlow.asStateFlow()

    val listValue : MutableLiveData<JSONArray> = MutableLiveData(JSONArray())
    // 搜索页的热门推荐标签
    val tags : MutableLiveData<JSONArray> = MutableLiveData()

    // JSON cache
    var objectCache = HashMap<String, JSONObject>()
    var ready: Boolean = true
    var timestamps : HashMap<String, Long> = HashMap()
    var home360Enabled : Boolean = false

    val wechatRaffle : MutableLiveData<Int> = MutableLiveData(0)

    fun setWechatFlag(isWechat: Boolean) {
        // setValue notifies active observers synchronously and requires the main thread.
        wechatFlag.value = isWechat
    }

    fun setWechatFlowId(wechatFlowId : String) {
        // postValue hands the value to the main thread; if several posts arrive before it runs,
        // only the last one is delivered.
        this.wechatFlowId.postValue(wechatFlowId)
    }

    fun setWechatLogin(wechatLogin: Boolean) {
        this.wechatLogin.value = wechatLogin
    }

    fun setWechatRaffle(wechatRaffle: Int) {
        this.wechatRaffle.postValue(wechatRaffle)
    }

    fun setWechatSuccess(isWechatSuccess: Boolean) {
        this.wechatSuccess.value = isWechatSuccess
    }

    fun setUserInfo(user: JSONObject?) {
        this.userInfo.value = user
    }
    fun resetUserInfo(user: JSONObject?) {
        // Performs the same assignment as setUserInfo.
        this.userInfo.value = user
    }
    fun setCampaign(campaign : JSONObject?) {
        this.campaign.value = campaign
    }
    fun setCount(count: Int){
        this.count.value = count
    }

    fun setListValue(list : JSONArray) {
        this.listValue.value = list
    }

    fun postUserInfo(user: JSONObject?) {
        // Background-thread counterpart of setUserInfo.
        this.userInfo.postValue(user)
    }
}
