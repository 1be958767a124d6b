/*
 * Returns the activity's default view-model factory, read from the activity each time it is
 * invoked.
 */
package net.tortenix.ui.item.works.quarter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
