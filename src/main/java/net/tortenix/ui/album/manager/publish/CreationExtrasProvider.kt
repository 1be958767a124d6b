/*
 * Supplies CreationExtras for view model creation. It uses the given producer when there is one
 * and otherwise the activity's default extras.
 */
package net.tortenix.ui.album.manager.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
