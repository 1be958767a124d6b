/*
 * Returns view-model creation extras on each call: the given producer's result when one is set,
 * otherwise the activity's default extras.
 */
package net.tortenix.ui.item.works.quarter

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) {
    operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
