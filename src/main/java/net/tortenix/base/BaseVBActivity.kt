/*
 * Builds the binding from createBinding in onCreate and sets its root as the content view;
 * subclasses supply createBinding.
 */
package net.tortenix.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

abstract class BaseVBActivity<VB : ViewDataBinding> : AppCompatActivity() {
    @JvmField
    var binding: VB? = null

    /**
     * Throws if read before onCreate assigns binding.
     */
    val mBinding: VB
        get() = binding!!

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(mBinding.root)
    }

    abstract fun createBinding(): VB
}
