package net.tortenix.ui.user.tab

import androidx.lifecycle.ViewModelStoreOwner
import annotations.NonNull2
import kotlin.jvm.functions.Function0

class OwnerProducer(private val ownerProducer: Function0<Any>) : Function0<ViewModelStoreOwner> {

	@NonNull2
override	fun invoke(): ViewModelStoreOwner {
		// A result that is not a ViewModelStoreOwner throws ClassCastException here.
		return ownerProducer() as ViewModelStoreOwner
    }
}
