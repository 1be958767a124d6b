/*
 * Derives data-binding labels and flags from two observable ints: mode picks the label wording and
 * status selects which of three flags is true. Each derived field passes its source to the
 * ObservableField constructor as a dependency, so bindings re-read get() whenever that source
 * changes.
 */
package net.tortenix.viewmodel.state

import androidx.databinding.ObservableField
import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.IntObservableField
import net.tortenix.base.databind.StringObservableField
import org.json.JSONArray

class CollectWorksViewModel : BaseViewModel() {
    var position: Int = 0
    var enabled: Boolean = true

    /**
     * Defaults give mode 10000, so labels start in the non-10200 wording, and status -1, so no
     * flag starts true.
     */
    var mode: IntObservableField = IntObservableField(10000)
    var status: IntObservableField = IntObservableField(-1)

    /**
     * Only mode 10200 selects the first wording; every other value gives the second.
     */
    val wantLabel: ObservableField<String> = object : ObservableField<String>(mode) {
        override fun get(): String {
            return if (mode.get() == 10200) "想玩" else "想看"
        }
    }

    /**
     * status 1 sets wantFlag, 2 doingFlag and 3 doneFlag; any other value clears all three.
     */
    val wantFlag: ObservableField<Boolean> = object : ObservableField<Boolean>(status) {
        override fun get(): Boolean {
            return status.get() == 1
        }
    }

    val doneLabel: ObservableField<String> = object : ObservableField<String>(mode) {
        override fun get(): String {
            return if (mode.get() == 10200) "玩过" else "看过"
        }
    }

    val doneFlag: ObservableField<Boolean> = object : ObservableField<Boolean>(status) {
        override fun get(): Boolean {
            return status.get() == 3
        }
    }

    val doingLabel: ObservableField<String> = object : ObservableField<String>(mode) {
        override fun get(): String {
            return if (mode.get() == 10200) "在玩" else "在看"
        }
    }

    val doingFlag: ObservableField<Boolean> = object : ObservableField<Boolean>(status) {
        override fun get(): Boolean {
            return status.get() == 2
        }
    }

    val wantItems: ObservableField<JSONArray> = ObservableField(JSONArray())
    val doneItems: ObservableField<JSONArray> = ObservableField(JSONArray())

    val testId: StringObservableField = StringObservableField()
}
