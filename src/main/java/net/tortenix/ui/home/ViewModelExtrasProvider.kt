/*
 * Supplies CreationExtras for lazily created ViewModels. A non-null result from the caller's
 * producer wins. Otherwise the owner is resolved, and its default extras are used if it has a
 * default factory, else CreationExtras.Empty.
 */
package net.tortenix.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducerBody = this.extrasProducer?.invoke()
        if (extrasProducerBody != null) {
            return extrasProducerBody
        }

        var factory: CreationExtras? = null
        // Reading value resolves the lazy owner here, only after the producer is absent or has
        // returned null.
        val owner = ownerDelegate.value
        val factoryObj = owner as? HasDefaultViewModelProviderFactory
        if (factoryObj != null) {
            factory = factoryObj.defaultViewModelCreationExtras
        }
        return factory ?: CreationExtras.Empty
    }
}
