/*
 * Adds a ViewModel resolved from the subclass's type and fixes the onCreate order: binding,
 * ViewModel, window setup, toast observation, then the view and data hooks.
 */
package net.tortenix.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.resolveViewModelClass
import viewmodel.ViewModelHost

abstract class BaseVMActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVBActivity<DB>(), ViewModelHost {
    lateinit var mViewModel: VM

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede observeViewModel, which reads the lateinit mViewModel; the binding already
        // exists because super.onCreate ran first.
        mViewModel = createViewModel()
        setupWindow(savedInstanceState)
        observeViewModel()
        onInitView()
        onInitData()
    }

    open fun onInitView() {}

    open fun onInitData() {}

    abstract fun setupWindow(savedInstanceState: Bundle?)

    fun createViewModel(): VM {
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(this)[resolveViewModelClass(this)]
    }

    fun observeViewModel() {
        mViewModel.showToast.observe(this) { show ->
            // 根据标志决定是否展示 Toast
            if (show) {
                UiUtils.showToast(mViewModel.getToastMessage())
            }
        }
    }
}
