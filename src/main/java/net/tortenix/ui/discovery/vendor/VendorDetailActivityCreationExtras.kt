package net.tortenix.ui.discovery.vendor

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies CreationExtras from the given producer, falling back to the activity's defaults.
 */
class VendorDetailActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Only a null producer falls back. A given producer's extras are always used as returned.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
