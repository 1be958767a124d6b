/*
 * Binds image sources to views. Resource ids go to an ImageView, URLs go to a SimpleDraweeView,
 * and header suffixes are combined with ServerConfig.head_n on a MyDraweeView. Up to four compound
 * drawables can be set on a TextView. The header variant with a default shows a bundled image when
 * the suffix is empty.
 */
package binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.facebook.drawee.view.SimpleDraweeView
import net.tortenix.R
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.widget.MyDraweeView

/**
 * 一些功能性绑定的方法统一放入这里
 */
object ImageBindingAdapters {
    @BindingAdapter(value = ["imageIds"])
    @JvmStatic
    fun bindImageIds(view: ImageView, ids: Int) {
        view.setImageResource(ids)
    }

    @BindingAdapter(value = ["imageUrl"])
    @JvmStatic
    fun bindImageUrl(view: SimpleDraweeView, url: String) {
        view.setImageURI(url)
    }

    /**
     * 绑定用户头像。带绑定的头像通常为用户的头像后缀
     */
    @BindingAdapter(value = ["setHeaderN"])
    @JvmStatic
    fun bindHeaderImage(view: MyDraweeView, header: String) {
        // The header string is passed to setImageUrlWithSuffix unchanged, together with
        // ServerConfig.head_n, even when it is empty.
        view.setImageUrlWithSuffix(ServerConfig.head_n, header)
    }
    /**
     * 绑定用户头像。带绑定的头像通常为用户的头像后缀, 如果为空的话，则设置默认的头像。
     */
    @BindingAdapter(value = ["setHeaderNN"])
    @JvmStatic
    fun bindHeaderImageOrDefault(view: MyDraweeView, header: String) {
        // An empty suffix shows R.mipmap.user_default instead of calling setImageUrlWithSuffix.
        if (header.isEmpty()) {
            view.setImageResource(R.mipmap.user_default)
        } else {
            view.setImageUrlWithSuffix(ServerConfig.head_n, header)
        }
    }

    /**
     * requireAll = false lets a layout set any subset of the four attributes; unset ones arrive as
     * 0 and become null drawables.
     */
    @BindingAdapter(value = ["startDrawable", "endDrawable", "topDrawable", "bottomDrawable"], requireAll = false)
    @JvmStatic
    fun bindCompoundDrawables(
        view: TextView,
        startIds: Int,
        endIds: Int,
        topIds: Int,
        bottomIds: Int
    ) {
        // Each id of 0 maps to null; non-zero ids are loaded with no theme.
        var start: Drawable? = if ((startIds == 0)) null else
            ResourcesCompat.getDrawable(view.resources, startIds, null)
        var end: Drawable? = if ((endIds == 0)) null else
            ResourcesCompat.getDrawable(view.resources, endIds, null)
        var top: Drawable? = if ((topIds == 0)) null else
            ResourcesCompat.getDrawable(view.resources, topIds, null)
        var bottom: Drawable? = if ((bottomIds == 0)) null else
            ResourcesCompat.getDrawable(view.resources, bottomIds, null)

        // Bounds use the minimum size here, unlike the intrinsic size used by bindDrawableStart;
        // setCompoundDrawables needs bounds set beforehand.
        if (start != null) {
            start.setBounds(0, 0, start.minimumWidth, start.minimumHeight)
        }
        if (end != null) {
            end.setBounds(0, 0, end.minimumWidth, end.minimumHeight)
        }
        if (top != null) {
            top.setBounds(0, 0, top.minimumWidth, top.minimumHeight)
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.minimumWidth, bottom.minimumHeight)
        }
        // setCompoundDrawables takes left, top, right, bottom, so start and end are placed as left
        // and right whatever the layout direction.
        view.setCompoundDrawables(
            start,
            top,
            end,
            bottom
        )
    }
}
