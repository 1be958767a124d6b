/*
 * Wraps an owner-producing lambda as a Function0, calling it again on every invoke with no
 * caching.
 */
package net.tortenix.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
