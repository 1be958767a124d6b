/*
 * Collects image-loading options in public fields through chained setters, then apply() turns them
 * into a Fresco DraweeHolder bound to a plain ImageView. apply() first looks for a holder cached
 * on the view through TagCompat. If it finds none, it builds a hierarchy and controller, wires the
 * inner AttachTouchListener for attach, detach and touch events, and tags the view with the
 * holder. If it finds one, it detaches it, rebuilds both parts and reattaches it if the view is in
 * a window. The listener reads the builder's holder field, so it forwards nothing until apply()
 * sets it. Finally apply() can resize the layout from aspectRatio and shows the holder's top-level
 * drawable.
 */
package net.tortenix.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Fresco Builder
 *
 */
public class DraweeImageBuilder {
    /**
     * Application context, so a kept builder does not hold the caller's Activity; the setters that
     * take a resource id resolve drawables through it.
     */
    public Context appContext;

    /**
     * Main request source; apply() returns without touching the view while it is null.
     */
    public Uri imageUri;

    /**
     * Optional; when set, apply() adds it to the controller as a low-resolution request shown
     * before the main image.
     */
    public Uri lowResUri;

    public boolean autoPlay;

    /**
     * Passed to the image request; false by default.
     */
    public boolean autoRotate = false;

    /**
     * Passed to the controller builder's setRetainImageOnFailure.
     */
    public boolean retainImageOnFailure;

    /**
     * Enables the controller's tap-to-retry, which depends on touches that
     * AttachTouchListener.onTouch forwards to the holder.
     */
    public boolean tapToRetry;

    /**
     * Created on demand by the rounding, border, padding and overlay-colour setters, so all of
     * them add to one shared RoundingParams; null means no rounding params are passed to the
     * hierarchy.
     */
    @Nullable
    public RoundingParams roundingParams;

    /**
     * In milliseconds; 300 unless changed.
     */
    public int fadeDuration;

    /**
     * 0 skips the layout resize at the end of apply(); any other value is width divided by height.
     */
    public float aspectRatio;

    /**
     * true keeps the layout width and derives the height; false keeps the height and derives the
     * width.
     */
    public boolean aspectFromWidth;

    @Nullable
    public Drawable background;

    @Nullable
    public ControllerListener controllerListener;

    @Nullable
    public ResizeOptions resizeOptions;

    @Nullable
    public Postprocessor postprocessor;

    public boolean progressiveRendering;

    public boolean localThumbnailPreviews;

    /**
     * Drawn above the image; setOverlay stores a single drawable as a one-element list.
     */
    @Nullable
    public List<Drawable> overlays;

    @Nullable
    public Drawable placeholderImage;

    /**
     * This and the other scale-type fields are set from an ImageView.ScaleType through
     * toFrescoScaleType by their matching setters.
     */
    public ScalingUtils.ScaleType placeholderScaleType;

    @Nullable
    public Drawable retryImage;

    public ScalingUtils.ScaleType retryScaleType;

    @Nullable
    public Drawable failureImage;

    public ScalingUtils.ScaleType failureScaleType;

    @Nullable
    public Drawable progressBarImage;

    public ScalingUtils.ScaleType progressBarScaleType;

    /**
     * setPressedOverlay stores the drawable wrapped in a StateListDrawable that shows it only in
     * the pressed state.
     */
    @Nullable
    public Drawable pressedOverlay;

    public ScalingUtils.ScaleType actualImageScaleType;

    /**
     * Focus point for the actual image; setActualScaleType with MATRIX yields FOCUS_CROP, which
     * crops around this point.
     */
    @Nullable
    public PointF focusPoint;

    @Nullable
    public ColorFilter colorFilter;

    /**
     * true hands attach tracking to ViewAttachWatcher; false makes apply() register the listener
     * on the view itself.
     */
    public boolean useCompatTag;

    /**
     * Created by the first apply() that builds a holder and reused by later calls on the same
     * builder.
     */
    @Nullable
    public AttachTouchListener attachListener;

    /**
     * Shared with AttachTouchListener; null until apply() finds a holder cached on the view or
     * creates one. Once set, every later apply() on this builder takes the rebuild path with this
     * holder, whatever view is passed.
     */
    @Nullable
    public DraweeHolder<DraweeHierarchy> holder;

    /**
     * Sets Fresco's default scale types and a 300 ms fade; optional drawables, listeners and
     * rounding start as null, and all flags start as false except aspectFromWidth.
     */
    public DraweeImageBuilder(Context context) {
        this.appContext = context.getApplicationContext();
        attachListener = null;

        // The original Drawee build
        aspectRatio = 0;
        aspectFromWidth = true;
        fadeDuration = 300;
        placeholderImage = null;
        placeholderScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        retryImage = null;
        retryScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        failureImage = null;
        failureScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        progressBarImage = null;
        progressBarScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        focusPoint = null;
        colorFilter = null;
        background = null;
        overlays = null;
        pressedOverlay = null;
        roundingParams = null;

        // Fresco build
        tapToRetry = false;
        autoPlay = false;
        retainImageOnFailure = false;
        progressiveRendering = false;
        localThumbnailPreviews = false;
        postprocessor = null;
        controllerListener = null;

        holder = null;
    }

    /**
     * Lets a view that implements it receive the builder's listener: apply() passes the listener
     * to setAttachListener when the view is an AttachCallback. onAttach2 and onDetach2 forward to
     * the same holder calls as the window attach callbacks.
     */
    public static interface AttachCallback {
        public void onAttach2(View view);
        public void onDetach2(View view);
        public void setAttachListener(AttachCallback listener);
    }

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }

    /**
     * Forwards attach and detach, through either the platform listener methods or the
     * AttachCallback pair, to holder.onAttach and holder.onDetach, and passes touches to the
     * holder; each forwarding method does nothing while holder is null.
     */
    public class AttachTouchListener implements View.OnAttachStateChangeListener, View.OnTouchListener, AttachCallback {
        public AttachTouchListener() {}

        @Override
        public void setAttachListener(AttachCallback listener) {
        }

        @Override
        public void onAttach2(View view) {
            if (holder != null) {
                holder.onAttach();
            }
        }

        @Override
        public void onDetach2(View view) {
            if (holder != null) {
                holder.onDetach();
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (holder != null) {
                holder.onAttach();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (holder != null) {
                holder.onDetach();
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns false when there is no holder or the holder does not consume the event, so
            // the view's own touch handling still runs.
            return ((holder != null) && holder.onTouchEvent(event));
        }
    }

    /**
     * The explicit check is needed because the NonNull annotation is not enforced at run time.
     */
    public static DraweeImageBuilder from(@NonNull Context context) {
        if (context == null)
            throw new IllegalArgumentException("context == null");
        return new DraweeImageBuilder(context);
    }

    /**
     * Wraps the id in a URI with the res scheme and the id as its path, so resource images go
     * through the same imageUri field as any other source.
     */
    public DraweeImageBuilder setResId(@DrawableRes int resId) {
        return setImageUri(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build());
    }

    public DraweeImageBuilder setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public DraweeImageBuilder setFileUri(File file) {
        return setImageUri(Uri.fromFile(file));
    }

    public DraweeImageBuilder setUriString(String uriString) {
        return setImageUri(Uri.parse(uriString));
    }

    public DraweeImageBuilder setLocalThumbnailPreviews(boolean enable) {
        localThumbnailPreviews = enable;
        return this;
    }

    public DraweeImageBuilder setLowResResId(@DrawableRes int resId) {
        return setLowResUri(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build());
    }

    public DraweeImageBuilder setLowResUri(Uri imageUri) {
        this.lowResUri = imageUri;
        return this;
    }

    public DraweeImageBuilder setLowResFile(File file) {
        return setLowResUri(Uri.fromFile(file));
    }

    public DraweeImageBuilder setLowResUriString(String uriString) {
        return setLowResUri(Uri.parse(uriString));
    }

    /**
     * The drawable is resolved through the application context, so the application's theme
     * applies, not an Activity's.
     */
    public DraweeImageBuilder setOverlayRes(@DrawableRes int resId) {
        return setOverlay(appContext.getDrawable(resId));
    }

    /**
     * A null drawable clears overlays instead of storing a list that holds null.
     */
    public DraweeImageBuilder setOverlay(@Nullable Drawable overlay) {
        return setOverlays2(overlay == null ? null : Collections.singletonList(overlay));
    }

    /**
     * Adds to the shared RoundingParams, keeping any border, radius or padding set earlier rather
     * than replacing them.
     */
    public DraweeImageBuilder setOverlayColor(@ColorInt int color) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setOverlayColor(color);
        return this;
    }

    public DraweeImageBuilder setOverlays2(@Nullable List<Drawable> overlays2) {
        this.overlays = overlays2;
        return this;
    }

    public DraweeImageBuilder setPadding(float paddings) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setPadding(paddings);
        return this;
    }

    public DraweeImageBuilder setPlaceholderRes(@DrawableRes int resId) {
        return setPlaceholder(appContext.getDrawable(resId));
    }

    public DraweeImageBuilder setPlaceholder(@Nullable Drawable drawable) {
        this.placeholderImage = drawable;
        return this;
    }

    public DraweeImageBuilder setPlaceholderScaleType(ImageView.ScaleType scaleType) {
        this.placeholderScaleType = toFrescoScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    @Deprecated
    public DraweeImageBuilder setPostprocessor2(Postprocessor p) {
        this.postprocessor = p;
        return this;
    }

    public DraweeImageBuilder setPressedOverlayRes(@DrawableRes int resId) {
        return setPressedOverlay(appContext.getResources().getDrawable(resId));
    }

    /**
     * A null overlay clears the pressed overlay; otherwise the drawable is registered under
     * state_pressed alone.
     */
    public DraweeImageBuilder setPressedOverlay(@Nullable Drawable overlay) {
        if (overlay == null) {
            pressedOverlay = null;
        } else{
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, overlay);
            pressedOverlay = stateListDrawable;
        }
        return this;
    }

    public DraweeImageBuilder setProgressBarRes(@DrawableRes int resId) {
        return setProgressBar(appContext.getDrawable(resId));
    }

    public DraweeImageBuilder setProgressBar(@Nullable Drawable drawable) {
        this.progressBarImage = drawable;
        return this;
    }

    public DraweeImageBuilder setPlaceholderScaleTypeOnly(ImageView.ScaleType scaleType) {
        return setPlaceholderScaleType(scaleType);
    }

    public DraweeImageBuilder setProgressiveRendering(boolean enable) {
        progressiveRendering = enable;
        return this;
    }

    public DraweeImageBuilder setActualScaleType(ImageView.ScaleType scaleType) {
        this.actualImageScaleType = toFrescoScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE);
        return this;
    }

    /**
     * Writes the same field as setResizeOptionsPoint, so whichever of the two runs last decides
     * the decode size hint.
     */
    public DraweeImageBuilder setResizeOptionsSize(int width, int height) {
        this.resizeOptions = new ResizeOptions(width, height);
        return this;
    }

    public DraweeImageBuilder setAutoPlay(boolean enable) {
        this.autoPlay = enable;
        return this;
    }

    /** @param size as (width, height) */
    public DraweeImageBuilder setResizeOptionsPoint(@NonNull Point size) {
        this.resizeOptions = new ResizeOptions(size.x, size.y);
        return this;
    }

    public DraweeImageBuilder setAutoRotate(boolean enable) {
        this.autoRotate = enable;
        return this;
    }

    public DraweeImageBuilder setRetainImageOnFailure2(boolean enable) {
        this.retainImageOnFailure = enable;
        return this;
    }

    public DraweeImageBuilder setBackgroundRes(@DrawableRes int resId) {
        return setBackground2(appContext.getDrawable(resId));
    }

    public DraweeImageBuilder setRetryImageRes(@DrawableRes int resId) {
        return setRetryImage2(appContext.getDrawable(resId));
    }

    public DraweeImageBuilder setBackground2(@Nullable Drawable drawable) {
        this.background = drawable;
        return this;
    }

    public DraweeImageBuilder setRetryImage2(@Nullable Drawable drawable) {
        this.retryImage = drawable;
        return this;
    }

    public DraweeImageBuilder setBorder(@ColorInt int color, float width) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setBorder(color, width);
        return this;
    }

    public DraweeImageBuilder setRetryScaleType(ImageView.ScaleType scaleType) {
        this.retryScaleType = toFrescoScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    public DraweeImageBuilder setBorderColor(@ColorInt int color) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setBorderColor(color);
        return this;
    }

    public DraweeImageBuilder setCircleCrop() {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        return this;
    }

    public DraweeImageBuilder setBorderWidth(float width) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setBorderWidth(width);
        return this;
    }

    /**
     * BITMAP_ONLY and OVERLAY_COLOR are alternatives for one setting, so the later of this call
     * and setRoundingOverlayColor wins.
     */
    public DraweeImageBuilder setRoundingBitmapOnly() {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        return this;
    }

    public DraweeImageBuilder setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return this;
    }

    public DraweeImageBuilder setRoundingOverlayColor() {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        return this;
    }

    public DraweeImageBuilder setUseCompatTag(boolean enable) {
        this.useCompatTag = enable;
        return this;
    }

    public DraweeImageBuilder setTapToRetry(boolean enable) {
        this.tapToRetry = enable;
        return this;
    }

    @Deprecated
    public DraweeImageBuilder setControllerListener2(ControllerListener listener) {
        this.controllerListener = listener;
        return this;
    }

    /**
     * Radii go clockwise from the top-left corner, following the parameter order.
     */
    public DraweeImageBuilder setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    public DraweeImageBuilder setCornerRadiiArray(float[] radii) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(radii);
        return this;
    }

    public DraweeImageBuilder setCornerRadius(int radius) {
        if (roundingParams == null)
            roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(radius);
        return this;
    }

    /**
     * The laid-out height is kept and the width is derived in apply() as height × aspectRatio.
     */
    public DraweeImageBuilder setAspectRatioFromHeight(float aspectRatio) {
        this.aspectFromWidth = false;
        this.aspectRatio = aspectRatio;
        return this;
    }

    public DraweeImageBuilder setAspectRatioFromWidth(float aspectRatio) {
        this.aspectFromWidth = true;
        this.aspectRatio = aspectRatio;
        return this;
    }

    public DraweeImageBuilder setFadeDuration2(int milliseconds) {
        this.fadeDuration = milliseconds;
        return this;
    }

    public DraweeImageBuilder setFailureImageRes(@DrawableRes int resId) {
        return setFailureImage2(appContext.getDrawable(resId));
    }

    public DraweeImageBuilder setFailureImage2(@Nullable Drawable drawable) {
        this.failureImage = drawable;
        return this;
    }

    public DraweeImageBuilder setFailureScaleType(ImageView.ScaleType scaleType) {
        this.failureScaleType = toFrescoScaleType(scaleType, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE);
        return this;
    }

    public DraweeImageBuilder setFocusPoint(PointF pointF) {
        this.focusPoint = pointF;
        return this;
    }

    /**
     * Maps each of the eight ImageView.ScaleType values; MATRIX has no direct counterpart and
     * becomes FOCUS_CROP, which uses focusPoint. defaultValue is returned only for a value outside
     * these cases, and a null scaleType makes the switch throw NullPointerException.
     */
    public static ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType scaleType, ScalingUtils.ScaleType defaultValue) {
        switch (scaleType) {
            case CENTER              : return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP         : return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE       : return ScalingUtils.ScaleType.CENTER_INSIDE;
            case FIT_CENTER          : return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_START           : return ScalingUtils.ScaleType.FIT_START;
            case FIT_END             : return ScalingUtils.ScaleType.FIT_END;
            case FIT_XY              : return ScalingUtils.ScaleType.FIT_XY;
            case MATRIX              : return ScalingUtils.ScaleType.FOCUS_CROP;
            default                  : return defaultValue;
        }
    }

    /**
     * Null until apply() has set a holder.
     */
    @Nullable
    public DraweeController getController() {
        return holder != null ? holder.getController() : null;
    }

    @Nullable
    public DraweeHierarchy getHierarchy() {
        return holder != null ? holder.getHierarchy() : null;
    }

    public boolean hasController(){
        return holder != null && holder.getController() != null;
    }

    /**
     * Uses holder.hasHierarchy, so it can be asked before any hierarchy has been set.
     */
    public boolean hasHierarchy(){
        return holder != null && holder.hasHierarchy();
    }

    /**
     * Both early returns leave the view as it is, so a null imageUri keeps whatever the view
     * showed before.
     */
    public void apply(@NonNull ImageView view) {
        if (view == null)
            return;
        if (imageUri == null)
            return;

        // Reuses a holder that an earlier apply() cached on this view, possibly from another
        // builder, so that a second bind rebuilds it instead of adding a second holder and
        // listener.
        if (holder == null) {
            Object t = TagCompat.getDraweeHolder(view);
            if (t instanceof DraweeHolder) {
                //noinspection unchecked
                holder = (DraweeHolder<DraweeHierarchy>) t;
            }
        }

        if (holder == null) {
            // create hierarchy
            holder = DraweeHolder.create(null, view.getContext());
            if (attachListener == null)
                attachListener = new AttachTouchListener();

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                    // Place holder / Failed retry image / Failed image / Progress bar
                    .setPlaceholderImage(placeholderImage)
                    .setPlaceholderImageScaleType(placeholderScaleType)
                    .setFailureImage(failureImage)
                    .setFailureImageScaleType(failureScaleType)
                    .setProgressBarImage(progressBarImage)
                    .setProgressBarImageScaleType(progressBarScaleType)
                    // Just for failed retry...
                    .setRetryImage(retryImage)
                    .setRetryImageScaleType(retryScaleType)
                    // Fade duration
                    .setFadeDuration(fadeDuration)
                    // Image crop style
                    .setActualImageFocusPoint(focusPoint)
                    .setActualImageColorFilter(colorFilter)
                    .setActualImageScaleType(actualImageScaleType)
                    // Cover view / Overlays / Pressed overlay
                    .setBackground(background)
                    .setOverlays(overlays)
                    .setPressedStateOverlay(pressedOverlay)
                    // Overlay rounding
                    .setRoundingParams(roundingParams)
                    .build();
            // Set before the controller so that setController can hand this hierarchy to the new
            // controller.
            holder.setHierarchy(hierarchy);

            // create controller
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setAutoRotateEnabled(autoRotate)
                    .setLocalThumbnailPreviewsEnabled(localThumbnailPreviews)
                    .setPostprocessor(postprocessor)
                    .setProgressiveRenderingEnabled(progressiveRendering)
                    .setResizeOptions(resizeOptions)
                    .build();
            // On this path the holder was just created, so setOldController receives null and a
            // fresh controller is built.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(autoPlay)
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .setOldController(holder.getController())
                    .setRetainImageOnFailure(retainImageOnFailure)
                    .setTapToRetryEnabled(tapToRetry);
            if (lowResUri != null)
                builder.setLowResImageRequest(ImageRequest.fromUri(lowResUri));

            DraweeController ctrl = builder.build();
            holder.setController(ctrl);

            // With useCompatTag set, ViewAttachWatcher tracks attach state. Otherwise the view
            // gets the listener directly and, if it is already in a window, is told at once,
            // because addOnAttachStateChangeListener does not report an attach that happened
            // before registration.
            if (useCompatTag) {
                ViewAttachWatcher.watchAttachState(view, attachListener);
            } else {
                if (view instanceof AttachCallback)
                    ((AttachCallback)view).setAttachListener(attachListener);

                if (isAttached(view))
                    attachListener.onViewAttachedToWindow(view);

                view.addOnAttachStateChangeListener(attachListener);
            }
            // forward touch events to the holder
            view.setOnTouchListener(attachListener);
            // Save for reusing
            TagCompat.setDraweeHolder(view, holder);
        }
        else {
            // Detaches first so the current controller is detached before its hierarchy and
            // controller are replaced; it is reattached below only if the view is in a window.
            holder.onDetach();

            // rebuild hierarchy
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                    // Place holder / Failed retry image / Failed image / Progress bar
                    .setPlaceholderImage(placeholderImage)
                    .setPlaceholderImageScaleType(placeholderScaleType)
                    .setFailureImage(failureImage)
                    .setFailureImageScaleType(failureScaleType)
                    .setProgressBarImage(progressBarImage)
                    .setProgressBarImageScaleType(progressBarScaleType)
                    // Just for failed retry...
                    .setRetryImage(retryImage)
                    .setRetryImageScaleType(retryScaleType)
                    // Fade duration
                    .setFadeDuration(fadeDuration)
                    // Image crop style
                    .setActualImageFocusPoint(focusPoint)
                    .setActualImageColorFilter(colorFilter)
                    .setActualImageScaleType(actualImageScaleType)
                    // Cover view / Overlays / Pressed overlay
                    .setBackground(background)
                    .setOverlays(overlays)
                    .setPressedStateOverlay(pressedOverlay)
                    // Overlay rounding
                    .setRoundingParams(roundingParams)
                    .build();
            holder.setHierarchy(hierarchy);

            // create controller
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setAutoRotateEnabled(autoRotate)
                    .setLocalThumbnailPreviewsEnabled(localThumbnailPreviews)
                    .setPostprocessor(postprocessor)
                    .setProgressiveRenderingEnabled(progressiveRendering)
                    .setResizeOptions(resizeOptions)
                    .build();
            // Here setOldController passes the holder's current controller, which the builder can
            // reuse for the new request instead of creating another.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(autoPlay)
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .setOldController(holder.getController())
                    .setRetainImageOnFailure(retainImageOnFailure)
                    .setTapToRetryEnabled(tapToRetry);
            if (lowResUri != null)
                builder.setLowResImageRequest(ImageRequest.fromUri(lowResUri));

            DraweeController ctrl = builder.build();
            holder.setController(ctrl);
            if (isAttached(view))
                holder.onAttach();
        }

        // Runs on both paths and resizes only when the kept dimension is positive and the other is
        // exactly 0; MATCH_PARENT, WRAP_CONTENT or two fixed sizes leave the layout alone. From
        // width: w=300, h=0, aspectRatio=1.5 gives h=(int)(200+0.5)=200; from height: h=100, w=0,
        // aspectRatio=1.5 gives w=(int)(150+0.5)=150.
        if (aspectRatio != 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null){
                int w = lp.width;
                int h = lp.height;
                if (aspectFromWidth) {
                    if (w > 0 && h == 0)
                        h = (int)((1d * w / aspectRatio) + 0.5);
                    else
                        w = h = -1; // invalid;
                }
                else {
                    if (h > 0 && w == 0)
                        w = (int)((h * aspectRatio) + 0.5);
                    else
                        w = h = -1; // invalid;
                }
                // -1 marks the no-change case set above.
                if (w != -1 && h != -1) {
                    lp.width = w;
                    lp.height = h;
                    view.requestLayout();
                }
            }
        }

        // Set on both paths because a rebuilt hierarchy brings a new top-level drawable.
        view.setImageDrawable(holder.getTopLevelDrawable());
    }

}
