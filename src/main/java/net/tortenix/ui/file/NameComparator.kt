/*
 * Orders FileItems by name without regard to case, by upper-casing both names in the default
 * locale before comparing. It is Serializable so it can travel with serialized sorted collections.
 */
package net.tortenix.ui.file

import files.FileItem
import java.io.Serializable
import java.util.Locale

class NameComparator : Comparator<FileItem>, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }

    override fun compare(s1: FileItem, s2: FileItem): Int {
        // For example, "b.txt" against "A.txt" compares "B.TXT" with "A.TXT" and returns a
        // positive value.
        return s1.name.uppercase(Locale.getDefault()).compareTo(s2.name.uppercase(Locale.getDefault()))
    }
}
