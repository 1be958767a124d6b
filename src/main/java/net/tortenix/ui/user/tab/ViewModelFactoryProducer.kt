/*
 * Picks the ViewModelProvider.Factory. If the owner implements HasDefaultViewModelProviderFactory,
 * its default factory is used; otherwise the fragment's own default factory is. Reading
 * ownerDelegate.value initializes the lazy owner on the first call.
 */
package net.tortenix.ui.user.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
