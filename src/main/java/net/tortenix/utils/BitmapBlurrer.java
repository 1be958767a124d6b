/*
 * Blurs a bitmap in place with the RenderScript blur intrinsic. applyBlurToView blurs at radius 25
 * and then shows that same bitmap object on the given view.
 */
package net.tortenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

/**
 * 位图模糊工具类，提供将图片做模糊处理的功能
 *
 */

public class BitmapBlurrer {
    /**
     * 将位图做模糊化处理并展示到view上
     *
     * @param context Context
     * @param bitmap 待处理模糊化的位图
     * @param view 待展示的view
     */
    public static void applyBlurToView(Context context, Bitmap bitmap, View view){
        // A recycled bitmap has no pixels to read, so the view is left unchanged.
        if (bitmap.isRecycled()) return;
        Bitmap blurredBitmap = blurBitmap(context, bitmap, 25);
        // An ImageView gets the bitmap as its content; any other view gets it as a background
        // drawable.
        if (view instanceof ImageView)
            ((ImageView) view).setImageBitmap(blurredBitmap);
        else
            view.setBackground(new BitmapDrawable(context.getResources(), blurredBitmap));
    }

    /**
     * 将位图做模糊处理，结果直接写回传入的位图
     *
     * @param context Context
     * @param image 待进行模糊处理的Bitmap
     * @param blurRadius 模糊级别（0<r<=25）
     * @return 处理模糊后的位图
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, int blurRadius) {
        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, image);
        // The output takes the input's type, so it has the bitmap's size and pixel format and can
        // be copied straight back.
        Allocation output = Allocation.createTyped(rs, input.getType());

        // The script is built for U8_4, four 8-bit channels per pixel.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurRadius);
        script.forEach(output);
        // Copying back overwrites the caller's pixels, so the returned bitmap is the same object
        // as image.
        output.copyTo(image);
        // The RenderScript context is destroyed only after the copy, since the allocations belong
        // to it.
        rs.destroy();
        return image;
    }
}
