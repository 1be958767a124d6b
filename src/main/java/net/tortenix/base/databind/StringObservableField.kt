/*
 * Makes get return a non-null String, defaulting to an empty string; after set(null), get throws.
 */
package net.tortenix.base.databind

import androidx.databinding.ObservableField

/** 非空字符串可观察字段。 */
class StringObservableField @JvmOverloads constructor(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get()!!
}
