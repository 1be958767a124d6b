package net.tortenix.ui.user.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import annotations.NonNull2
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
	@NonNull2
override	fun invoke(): ViewModelStore {
		// The first call initialises the lazy owner; the store belongs to it.
		return ownerDelegate.value.viewModelStore
	}
}
