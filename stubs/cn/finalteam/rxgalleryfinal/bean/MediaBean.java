// Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served by Maven Central): a picked
// image, read for its small thumbnail's path.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String thumbnailSmallPath;

    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }
}
