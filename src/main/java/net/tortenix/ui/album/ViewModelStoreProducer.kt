/*
 * Returns the activity's ViewModelStore, read at call time whenever it is invoked.
 */
package net.tortenix.ui.album

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity,
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
