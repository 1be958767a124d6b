/*
 * Holds the history screen's manage-mode flag and selected record ids as LiveData that the
 * activity observes; every setter assigns value, which must happen on the main thread.
 */
package net.tortenix.ui.user.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONArray

class UserHistoryViewModel : ViewModel() {
    private val isManaging = MutableLiveData(false) // 是否处于管理模式
    private val records  = MutableLiveData<List<JSONArray>>() // 浏览记录列表
    private val selectedIdList  = MutableLiveData<MutableList<Int>>()  // 选中的记录ID列表

    val managerState: MutableLiveData<Boolean> get() = isManaging
    val selectedIds: MutableLiveData<MutableList<Int>> get() = selectedIdList

    fun setManagerState(state: Boolean) {
        isManaging.value = state
    }

    fun setSelectedIds(ids: MutableList<Int>) {
        selectedIdList.value = ids
    }

    /**
     * Changes the current list in place and then reassigns it so observers fire; duplicates are
     * not checked, so adding an id twice counts it twice.
     */
    fun addSelected(id: Int) {
        val current = selectedIdList.value ?: mutableListOf()
        current.add(id)
        selectedIdList.value = current
    }

    fun removeSelected(id: Int) {
        val current = selectedIdList.value
        // Removes only the first matching id; a null list is replaced by an empty one.
        current?.remove(id)
        selectedIdList.value = current ?: mutableListOf()
    }
}
