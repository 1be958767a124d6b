package net.tortenix.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory. If the owner provides none, the fragment's own default
     * factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        var factory: ViewModelProvider.Factory? = null
        val defaultFactoryOwner = owner as? HasDefaultViewModelProviderFactory
        if (defaultFactoryOwner != null) {
            factory = defaultFactoryOwner.defaultViewModelProviderFactory
        }
        return factory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
