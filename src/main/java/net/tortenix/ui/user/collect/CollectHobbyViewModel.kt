/*
 * Holds a single Boolean refresh flag that starts as false, exposes it read-only as refresh, and
 * changes it through postRefresh, which must be called on the main thread because it assigns
 * LiveData.value.
 */
package net.tortenix.ui.user.collect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 保存收藏刷新状态的 ViewModel。
 */
class CollectHobbyViewModel : ViewModel() {
    private val mutableRefresh = MutableLiveData(false)
    var refresh: LiveData<Boolean> = mutableRefresh

    fun postRefresh(isRefresh: Boolean) {
        mutableRefresh.value = isRefresh
    }
}
