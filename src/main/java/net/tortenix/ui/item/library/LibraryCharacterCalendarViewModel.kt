/*
 * Holds the month and day picked in a character calendar and exposes them as LiveData, starting at
 * today's date. It remembers the last day chosen in each month, so switching back to a month
 * restores that day. Days are capped to the month's length, and a selection equal to the current
 * one is not emitted again.
 */
package net.tortenix.ui.item.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

class LibraryCharacterCalendarViewModel : ViewModel() {

    private val calendar = Calendar.getInstance()
    private val selectedDays = mutableMapOf<Int, Int>()
    private val mutableSelection = MutableLiveData(
        Selection(
            month = calendar.get(Calendar.MONTH) + 1,
            day = calendar.get(Calendar.DAY_OF_MONTH)
        )
    )

    val selection: LiveData<Selection> = mutableSelection

    fun getClampedDay(month: Int): Int {
        // Falls back to today's day of month when that month has no stored choice, then caps it.
        // For example, a stored 31 for month 4 gives 30.
        val stored = selectedDays[month] ?: calendar.get(Calendar.DAY_OF_MONTH)
        return stored.coerceAtMost(getDaysInMonth(month))
    }

    fun getDaysInMonth(month: Int): Int {
        val helper = Calendar.getInstance()
        helper.clear()
        // The year 2000 is a leap year, so month 2 always reports 29 days, letting February 29
        // stay selectable.
        helper.set(2000, month - 1, 1)
        return helper.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun select(month: Int, day: Int) {
        val safeMonth = month.coerceIn(1, 12)
        val safeDay = day.coerceIn(1, getDaysInMonth(safeMonth))
        selectedDays[safeMonth] = safeDay
        val current = mutableSelection.value
        // The per-month memory is updated even when the emitted selection does not change.
        if (current?.month == safeMonth && current.day == safeDay) {
            return
        }
        mutableSelection.value = Selection(month = safeMonth, day = safeDay)
    }

    fun selectDay(day: Int) {
        val current = mutableSelection.value ?: return
        select(current.month, day)
    }

    fun selectMonth(month: Int) {
        val current = mutableSelection.value ?: return
        val nextDay = getClampedDay(month)
        if (current.month == month && current.day == nextDay) return
        mutableSelection.value = Selection(month = month, day = nextDay)
    }

    data class Selection(
        val month: Int,
        val day: Int
    )
}
