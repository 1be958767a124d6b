/*
 * Wraps an owner-producing function, calls it on every invoke and returns its result unchanged.
 */
package net.tortenix.ui.user.tab

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
