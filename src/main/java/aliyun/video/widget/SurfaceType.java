/*
 * Chooses between a TextureView-based and a SurfaceView-based rendering view.
 */
package aliyun.video.widget;

public enum SurfaceType {
    TEXTURE_VIEW,
    SURFACE_VIEW
}
