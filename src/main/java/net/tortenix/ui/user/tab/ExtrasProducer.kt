/*
 * Supplies ViewModel creation extras: a non-null result from the given producer wins, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package net.tortenix.ui.user.tab

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.annotation.NonNull
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ExtrasProducer(
	private val extrasProducer: Function0<CreationExtras?>?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

	@NonNull
override	fun invoke(): CreationExtras =
	extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
		(owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
			?: CreationExtras.Empty
		}
}
