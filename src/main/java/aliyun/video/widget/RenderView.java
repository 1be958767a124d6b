/*
 * Abstraction over a view that provides a Surface and reports its creation, resizing and
 * destruction to a registered callback.
 */
package aliyun.video.widget;

import android.view.Surface;
import android.view.View;

public interface RenderView {

    void setCallback(RenderViewCallback renderViewCallback);

    View getView();

    interface RenderViewCallback{
        void onSurfaceCreated(Surface surface);

        void onSurfaceSizeChanged(int width,int height);

        void onSurfaceDestroyed();
    }
}
