/*
 * Returns the activity's ViewModelStore on each call, so ViewModels looked up through it are
 * scoped to that activity.
 */
package net.tortenix.ui.item.series

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
