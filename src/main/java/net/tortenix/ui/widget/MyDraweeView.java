/*
 * Extends Fresco's SimpleDraweeView with three image loaders. Each builds a new controller, reuses
 * the current one through setOldController and sets a failure placeholder before swapping it in.
 * The plain setImageURI path autoplays animations and honours retryEnabled. setStaticImageURI and
 * setImageUrlWithSuffix force a static decode and store the image in the small-image disk cache.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import net.tortenix.R;

public class MyDraweeView extends SimpleDraweeView {
    /**
     * Read only when a controller is built, so setRetry must come before the load it should
     * affect; setImageUrlWithSuffix never reads it.
     */
    public boolean retryEnabled = false;

    public MyDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MyDraweeView(Context context) {
        super(context);
    }

    public MyDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A suffix starting with "null", as when a null string was concatenated into it, falls back to
     * the plain loader, which runs through the setImageURI(Uri, Object) override below. Otherwise
     * the suffix is appended to url as is, the image is centre-cropped, and a failed load shows
     * user_none. suffix must not be null.
     */
    public void setImageUrlWithSuffix(String url, String suffix) {
        if (suffix.startsWith("null")) {
            setImageURI(url);
            return;
        }

        Uri uri = Uri.parse(url + suffix);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // A forced static decode shows only the first frame of an animated image;
        // CacheChoice.SMALL sends it to Fresco's small-image disk cache.
        ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setImageDecodeOptions(imageDecodeOptions)
                .build();
        // Takes a fresh builder from Fresco's global supplier rather than the view's own, so no
        // caller context or tap-to-retry setting is applied here.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();
        AbstractDraweeController controller = controllerBuilder
                .setOldController(getController())
                .setImageRequest(imageRequest)
                .build();
        getHierarchy().setFailureImage(R.mipmap.user_none);
        setController(controller);
    }

    /**
     * SimpleDraweeView routes its setImageURI(String) and setImageURI(Uri) overloads here, so
     * every plain load on this view autoplays animations and uses img_load_failed on failure.
     */
    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();
        PipelineDraweeControllerBuilder builder = controllerBuilder
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(this.getController())
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(this.retryEnabled);
        AbstractDraweeController controller = builder.build();
        getHierarchy().setFailureImage(R.mipmap.img_load_failed);
        setController(controller);
    }

    public void setRetry(boolean enabled) {
        this.retryEnabled = enabled;
    }

    // 直接加载静态图片
    public void setStaticImageURI(Uri uri) {
        ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setImageDecodeOptions(imageDecodeOptions)
                .build();

        // This reuses the view's own builder and leaves the scale type unchanged. Animations stay
        // off, and tap-to-retry follows retryEnabled.
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();
        PipelineDraweeControllerBuilder builder = controllerBuilder
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .setAutoPlayAnimations(false)
                .setTapToRetryEnabled(this.retryEnabled);
        AbstractDraweeController controller = builder.build();
        getHierarchy().setFailureImage(R.mipmap.img_load_failed);
        setController(controller);
    }
}
