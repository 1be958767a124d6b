/*
 * Supplies CreationExtras on demand: a supplied producer wins, otherwise the lazily resolved
 * owner's default extras, or empty extras if the owner offers none.
 */
package net.tortenix.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // 优先使用用户自定义的创建参数
        extrasProducer?.invoke()?.let { return it }
        // Reached only when no producer was passed, so reading value here may be what first
        // initializes the owner lazy.
        val owner = ownerDelegate.value
        // 如果宿主实现了 HasDefaultViewModelProviderFactory，返回默认的创建扩展
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
