/*
 * Exposes an activity's default ViewModelProvider.Factory as a no-argument producer function.
 */
package net.tortenix.ui.discovery.vendor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default [ViewModelProvider.Factory].
 */
class VendorDetailActivityViewModelsFactory(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * The factory is fetched from the activity on each invocation.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
