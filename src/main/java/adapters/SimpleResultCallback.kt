/*
 * Lets picker result listeners implement only the result handler, since cancellation is ignored
 * here.
 */
package adapters

import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 基于(图片选择器框架)[PictureSelector] 返回数据的回调的简单实现。
 */
abstract class SimpleResultCallback<T> : OnResultCallbackListener<T> {
    override fun onCancel() {
        // Cancel事件统一不做处理
    }
}
