/*
 * Holds comment counters, search text and bindable fields, and derives two visibility values from
 * viewMode and hintVisibility. Both derived fields list their sources as dependencies, so bindings
 * refresh when viewMode or hintVisibility changes.
 */
package net.tortenix.viewmodel.state

import android.view.View
import androidx.databinding.ObservableField
import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.IntObservableField
import net.tortenix.base.databind.StringObservableField

class CommentManagerState : BaseViewModel() {
    var count: Int = 0
    var subCount: Int = 0
    var timestamp: Long = 0L
    var type: String = ""
    var keyword: String = ""

    val filterText: StringObservableField = StringObservableField()
    val viewMode: StringObservableField = StringObservableField("normal")
    val subtitle: StringObservableField = StringObservableField()
    val page: StringObservableField = StringObservableField()
    val placeholder: StringObservableField = StringObservableField()

    val hintVisibility: IntObservableField = IntObservableField(1)

    /**
     * The hint is GONE only in "normal" mode, which is the initial mode, so it starts hidden.
     */
    val hintVisibilityFlag: ObservableField<Int> = object : ObservableField<Int>(viewMode) {
        override fun get(): Int {
            return if (viewMode.get() == "normal") {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * VISIBLE only when hintVisibility is 1 and viewMode is not "normal"; with the defaults (1,
     * "normal") it starts GONE.
     */
    val listVisibility: ObservableField<Int> = object : ObservableField<Int>(hintVisibility, viewMode) {
        override fun get(): Int {
            return if (hintVisibility.get() == 1 && viewMode.get() != "normal") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
