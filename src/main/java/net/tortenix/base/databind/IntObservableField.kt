/*
 * Makes get return a non-null Int, default 0; after set(null), get throws.
 */
package net.tortenix.base.databind

import androidx.databinding.ObservableField

/** 非空整型可观察字段。 */
class IntObservableField @JvmOverloads constructor(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int = super.get()!!
}
