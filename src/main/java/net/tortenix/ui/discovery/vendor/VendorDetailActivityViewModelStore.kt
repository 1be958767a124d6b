/*
 * Exposes an activity's ViewModelStore as a no-argument producer function.
 */
package net.tortenix.ui.discovery.vendor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore].
 */
class VendorDetailActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Read from the activity on every call.
     */
    override fun invoke() = activity.viewModelStore
}
