/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it each time the function is
 * invoked.
 */
package net.tortenix.ui.album.manager.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
