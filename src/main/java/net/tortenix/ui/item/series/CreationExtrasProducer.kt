/*
 * Supplies ViewModel creation extras. It uses the given producer when one is set and otherwise
 * falls back to the activity's default extras.
 */
package net.tortenix.ui.item.series

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
