package lib.core.data.model;

/**
 * One slide of a title banner: its picture and caption.
 */
public class BannerItem {
    private String imageUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
