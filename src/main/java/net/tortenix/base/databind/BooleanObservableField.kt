/*
 * Makes get return a non-null Boolean, default false; after set(null), get throws.
 */
package net.tortenix.base.databind

import androidx.databinding.ObservableField

/** 非空布尔可观察字段。 */
class BooleanObservableField @JvmOverloads constructor(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get()!!
}
