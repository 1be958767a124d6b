/*
 * Supplies the activity's ViewModelStore on demand, wherever a store-producing function is
 * expected.
 */
package net.tortenix.ui.album.manager.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
