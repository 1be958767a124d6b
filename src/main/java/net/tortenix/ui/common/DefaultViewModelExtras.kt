/*
 * Supplies CreationExtras for a ViewModel lookup. It prefers the caller's producer and falls back
 * to the activity's defaults when none is given.
 */
package net.tortenix.ui.common

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
