package net.tortenix.utils

import android.app.Activity
import android.text.Editable
import android.view.View
import android.widget.TextView
import adapters.SimpleTextWatcher

/**
 * Form check for input screens: the submit button is enabled only while every added input holds
 * text. Usage: FormValidator.with(activity).addInput(a).addInput(b).setSubmitButton(btn).build()
 */
object FormValidator {
    @JvmStatic
    fun with(activity: Activity?): Builder = Builder()

    class Builder {
        private val inputs = ArrayList<TextView>()
        private var button: View? = null

        fun addInput(input: TextView): Builder {
            inputs.add(input)
            return this
        }

        fun setSubmitButton(button: View): Builder {
            this.button = button
            return this
        }

        /** Watches the inputs and sets the button's state now and on every change. */
        fun build() {
            val watcher = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    update()
                }
            }
            inputs.forEach { it.addTextChangedListener(watcher) }
            update()
        }

        private fun update() {
            button?.isEnabled = inputs.all { it.text.isNotEmpty() }
        }
    }
}
