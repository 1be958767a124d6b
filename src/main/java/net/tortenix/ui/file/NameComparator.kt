package net.tortenix.ui.file

import qb.c_2
import java.io.Serializable
import java.util.Locale

class NameComparator : Comparator<c_2>, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }

    override fun compare(s1: c_2, s2: c_2): Int {
        // Case-insensitive; uppercasing uses the device locale, so the order can differ by locale.
        return s1.i().uppercase(Locale.getDefault()).compareTo(s2.i().uppercase(Locale.getDefault()))
    }
}
