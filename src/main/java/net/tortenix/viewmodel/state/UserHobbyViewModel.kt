/*
 * Derives a count label, a selected flag and two resource values from the selectedHobbies map,
 * chained so that hasSelection feeds both resource getters. Replace the map with set() or call
 * notifyChange(), because changing the HashMap in place sends no notification.
 */
package net.tortenix.viewmodel.state

import androidx.databinding.ObservableField
import net.tortenix.base.BaseViewModel

/**
 * 用户爱好页 ViewModel：保存已选爱好，并据此派生提示文字与颜色。
 */
class UserHobbyViewModel : BaseViewModel() {
    var checkedState = ObservableField<HashMap<Int, String>>(HashMap())

    var selectedHobbies = ObservableField<HashMap<Int, String>>(HashMap())

    val hobbyCountText: ObservableField<String> = object : ObservableField<String>(selectedHobbies) {
        override fun get(): String {
            // A map with three entries gives the label containing 3/5; a null or empty map gives
            // the fallback literal.
            return if (selectedHobbies.get() != null && selectedHobbies.get()!!.isNotEmpty()) {
                "我选好了${selectedHobbies.get()!!.size}/5个"
            } else {
                "完成"
            }
        }
    }

    val hasSelection: ObservableField<Boolean> = object : ObservableField<Boolean>(selectedHobbies) {
        override fun get(): Boolean {
            return selectedHobbies.get() != null && selectedHobbies.get()!!.isNotEmpty()
        }
    }

    val textColorRes: ObservableField<Int> = object : ObservableField<Int>(hasSelection) {
        override fun get(): Int {
            return if (hasSelection.get() != null && hasSelection.get()!!) {
                selectedTextRes
            } else {
                unselectedTextRes
            }
        }
    }

    val iconColorRes: ObservableField<Int> = object : ObservableField<Int>(hasSelection) {
        override fun get(): Int {
            return if (hasSelection.get() != null && hasSelection.get()!!) {
                selectedColorRes
            } else {
                unselectedColorRes
            }
        }
    }

    /**
     * These four plain ints are read on each get() but are not observed, so set them before the
     * bindings first read the derived fields.
     */
    var selectedTextRes = 0

    var unselectedTextRes = 0

    var selectedColorRes = 0

    var unselectedColorRes = 0
}
