/*
 * Returns the activity's ViewModelStore, looked up again on every invocation.
 */
package net.tortenix.ui.hobby

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
