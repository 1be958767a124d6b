/*
 * Returns the ViewModelStore of the lazily resolved owner, and the first call triggers the Lazy's
 * initialization.
 */
package net.tortenix.ui.user.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
