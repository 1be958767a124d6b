/*
 * Casts the result of ownerProducer to ViewModelStoreOwner, and throws ClassCastException if it
 * returns anything else.
 */
package net.tortenix.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
