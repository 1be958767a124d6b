package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 加载完成后回调图片信息（宽高）的大图控件
 */
public class LoadPhotoDraweeView extends PhotoDraweeView {
    private InfoClick infoClick;

    public interface InfoClick {
        void onInfo(ImageInfo imageInfo);
    }

    public LoadPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfoClick(InfoClick infoClick) {
        this.infoClick = infoClick;
    }

    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                        if (infoClick != null && imageInfo != null) {
                            infoClick.onInfo(imageInfo);
                        }
                    }
                })
                .build());
    }
}
