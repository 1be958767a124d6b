/*
 * Supplies a ViewModel factory for a lazily resolved store owner: the owner's own default factory
 * if it offers one, otherwise the fragment's.
 */
package net.tortenix.ui.user.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class DefaultFactoryProducer(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

	@NonNull
override	fun invoke(): ViewModelProvider.Factory {
		// Reading the value forces the lazy owner to resolve on the first invoke.
		val owner = ownerDelegate.value
		return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
			?: fragment.defaultViewModelProviderFactory
	}
}
