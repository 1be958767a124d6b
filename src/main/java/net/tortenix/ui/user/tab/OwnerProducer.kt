/*
 * Adapts an untyped producer into a ViewModelStoreOwner producer, casting each result and throwing
 * ClassCastException when it is not one.
 */
package net.tortenix.ui.user.tab

import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.jvm.functions.Function0

class OwnerProducer(private val ownerProducer: Function0<Any>) : Function0<ViewModelStoreOwner> {

	@NonNull
override	fun invoke(): ViewModelStoreOwner {
		return ownerProducer() as ViewModelStoreOwner
    }
}
