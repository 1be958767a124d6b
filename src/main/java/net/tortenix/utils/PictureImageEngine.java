package net.tortenix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import net.tortenix.R;

public class PictureImageEngine implements ImageEngine {
    /**
     * The JVM creates INSTANCE when InstanceHolder is first touched, so the engine is built on the
     * first call here.
     */
    public static PictureImageEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final PictureImageEngine INSTANCE = new PictureImageEngine();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        String prepareUrl = !url.startsWith("content://") ? "file://" + url : url;
        // Album covers are decoded at 180x180 and drawn with 8-unit rounded corners, with a
        // placeholder shown until the image is ready.
        DraweeImageBuilder.from(context)
                .setUriString(prepareUrl)
                .setResizeOptionsSize(180, 180)
                .setCornerRadius(8)
                .setPlaceholderRes(R.drawable.bg_image_load)
                .apply(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        String prepareUrl = !url.startsWith("content://") ? "file://" + url : url;
        // Grid thumbnails are decoded at 200x200 with no rounding.
        DraweeImageBuilder.from(context)
                .setUriString(prepareUrl)
                .setResizeOptionsSize(200, 200)
                .setPlaceholderRes(R.drawable.bg_image_load)
                .apply(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        String prepareUrl = !url.startsWith("content://") ? "file://" + url : url;
        // Full preview: the image is not resized and is fit inside the view.
        DraweeImageBuilder.from(context)
                .setUriString(prepareUrl)
                .setActualScaleType(ImageView.ScaleType.FIT_CENTER)
                .apply(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        String prepareUrl = !url.startsWith("content://") ? "file://" + url : url;
        // Like the preview load, but the decode is capped at maxWidth by maxHeight.
        DraweeImageBuilder.from(context)
                .setUriString(prepareUrl)
                .setActualScaleType(ImageView.ScaleType.FIT_CENTER)
                .setResizeOptionsSize(maxWidth, maxHeight)
                .apply(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses the whole Fresco pipeline, not just this engine's requests, until resumeRequests
        // is called.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Fresco.getImagePipeline().resume();
    }
}
