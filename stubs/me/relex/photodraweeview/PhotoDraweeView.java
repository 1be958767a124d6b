// Stand-in for PhotoDraweeView (me.relex.photodraweeview, JitPack only): named only as a view type in a
// layout binding and given a picture by uri and its size; shown as a plain Fresco SimpleDraweeView (no zoom
// gestures, so the size fits nothing).
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    /** Told the loaded picture's size, which zooming fits; this stand-in has no zoom. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
    }
}
