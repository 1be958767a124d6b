/*
 * Returns the activity's ViewModelStore on each invocation, so lookups are scoped to that
 * activity.
 */
package net.tortenix.ui.common

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class DefaultViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
