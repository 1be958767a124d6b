package net.tortenix.utils.extend

import java.lang.reflect.ParameterizedType
import net.tortenix.base.BaseVMActivity
import net.tortenix.base.BaseViewModel

/**
 * The view-model class an activity names as the first type argument of BaseVMActivity (or of a
 * subclass such as BaseActivity), found by walking up its generic superclasses.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : BaseViewModel> resolveViewModelClass(activity: BaseVMActivity<VM, *>): Class<VM> {
    var type = activity.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && BaseViewModel::class.java.isAssignableFrom(arg)) return arg as Class<VM>
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalArgumentException("No view model type on ${activity.javaClass.name}")
}
