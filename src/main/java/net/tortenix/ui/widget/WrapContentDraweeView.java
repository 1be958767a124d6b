/*
 * Displays images through Fresco and resizes the view by setting its aspect ratio from each loaded
 * image's width and height. The ratio is clamped to optional min and max bounds, and a default is
 * used when the size is unknown. setImageURI builds a controller that reports to imageListener.
 * Both intermediate and final images update the ratio and then notify infoClickListener. Optional
 * LinearLayout params are applied again on every update.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import net.tortenix.R;

public class WrapContentDraweeView extends SimpleDraweeView {

    /**
     * Read only when setImageURI builds a controller, so setRetry must be called before loading an
     * image.
     */
    public boolean retryEnabled = false;

    public interface OnInfoClickListener {
        void onImageSet(ImageInfo imageInfo);
    }

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Intermediate and final images are handled the same way, so the ratio and the listener can be
     * updated more than once per load.
     */
    public final ControllerListener imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            updateAspectRatio(imageInfo);
            OnInfoClickListener listener = infoClickListener;

            if (listener != null) {
                listener.onImageSet(imageInfo);
            }
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            updateAspectRatio(imageInfo);
            OnInfoClickListener listener = infoClickListener;

            if (listener != null) {
                listener.onImageSet(imageInfo);
            }
        }
    };

    public OnInfoClickListener infoClickListener;

    /**
     * A value of 0 or less means no bound or no default.
     */
    public float maxAspectRatio = 0.0f;
    public float minAspectRatio = 0.0f;
    public float defaultAspectRatio = 0.0f;

    public WrapContentDraweeView setDefaultAspectRatio(final float defaultAR) {
        defaultAspectRatio = defaultAR;
        // Applied immediately, so the view has a size before any image arrives.
        setAspectRatio(defaultAR);
        return this;
    }

    public WrapContentDraweeView setMaxAspectRatio(final float maxAR) {
        maxAspectRatio = maxAR;
        return this;
    }

    public WrapContentDraweeView setMinAspectRatio(final float minAR) {
        minAspectRatio = minAR;
        return this;
    }

    /**
     * When set, these params are reapplied at the start of every updateAspectRatio call, replacing
     * any params set elsewhere.
     */
    private LinearLayout.LayoutParams layoutParams = null;

    public void updateAspectRatio(final ImageInfo imageInfo) {
        if (layoutParams != null) {
            setLayoutParams(layoutParams);
        }
        // Missing info or a non-positive dimension falls back to the default ratio when one is
        // set; otherwise the current ratio is kept.
        if (imageInfo == null || imageInfo.getHeight() <= 0 || imageInfo.getWidth() <= 0) {
            if (defaultAspectRatio > 0.0f) setAspectRatio(defaultAspectRatio);
            return;
        }
        // For example, 1200 × 400 gives 3.0, which a max of 2.0 clamps to 2.0. 300 × 600 gives
        // 0.5, which a min of 0.75 raises to 0.75. The max bound is checked first.
        final float ar = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
        float target = ar;
        if (maxAspectRatio > 0.0f && ar > maxAspectRatio) {
            target = maxAspectRatio;
        } else if (minAspectRatio > 0.0f && ar < minAspectRatio) {
            target = minAspectRatio;
        }
        setAspectRatio(target);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Reusing the current controller through setOldController lets Fresco recycle it.
        // Animations start automatically, and tap-to-retry follows retryEnabled as it stands at
        // this moment.
        final PipelineDraweeControllerBuilder controllerBuilder = ((PipelineDraweeControllerBuilder) getControllerBuilder())
                .setControllerListener(imageListener)
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(retryEnabled)
        ;
        // The failure image is set on every load.
        getHierarchy().setFailureImage(R.mipmap.img_load_failed);
        final AbstractDraweeController controller = controllerBuilder.build();
        setController(controller);
    }

    public void setInfoClick(OnInfoClickListener clickListener) {
        infoClickListener = clickListener;
    }

    public void setLinearLayoutLayoutParams(LinearLayout.LayoutParams params) {
        layoutParams = params;
    }

    public void setRetry(boolean tapToRetry) {
        retryEnabled = tapToRetry;
    }
}
