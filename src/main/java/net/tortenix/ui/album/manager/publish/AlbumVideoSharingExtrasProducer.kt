/*
 * Supplies ViewModel creation extras, using the given producer when one is set and otherwise the
 * activity's default extras.
 */
package net.tortenix.ui.album.manager.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AlbumVideoSharingExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
