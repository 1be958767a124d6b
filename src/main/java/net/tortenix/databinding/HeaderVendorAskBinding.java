/*
 * Binds a header whose ConstraintLayout root contains a tag TextView, a plain View, a
 * VScrollListPart and a title TextView. inflate builds the tree and hands it to bind. bind
 * resolves the four children and uses the root itself for rootVendor, so rootView and rootVendor
 * reference one object. The first child that cannot be found ends bind with a NullPointerException
 * naming its resource.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.part.VScrollListPart;

public final class HeaderVendorAskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hotAskTag;

  @NonNull
  public final View line1;

  @NonNull
  public final VScrollListPart vsAskList;

  /**
   * Holds the same view as rootView; bind passes the cast root into both parameters.
   */
  @NonNull
  public final ConstraintLayout rootVendor;

  @NonNull
  public final TextView vsAskTitle;

  public HeaderVendorAskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hotAskTag,
      @NonNull View line1, @NonNull VScrollListPart vsAskList, @NonNull ConstraintLayout rootVendor,
      @NonNull TextView vsAskTitle) {
    this.rootView = rootView;
    this.hotAskTag = hotAskTag;
    this.line1 = line1;
    this.vsAskList = vsAskList;
    this.rootVendor = rootVendor;
    this.vsAskTitle = vsAskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but unattached, so parent supplies layout params while attachment
    // depends on the flag.
    View root = inflater.inflate(2131493088, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorAskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null result breaks out carrying its id to the
      // error below.
      id = 2131296528;
      TextView hotAskTag = (TextView) rootView.findViewById(id);
      if (hotAskTag == null) {
        break missingId;
      }

      // line1 and the title use ids from the imported androidx.media R class, so the layout must
      // declare views under those ids.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297200;
      VScrollListPart vsAskList = (VScrollListPart) rootView.findViewById(id);
      if (vsAskList == null) {
        break missingId;
      }

      // The root cast comes after the first three lookups; a root that is not a ConstraintLayout
      // throws ClassCastException before the title is checked.
      ConstraintLayout rootVendor = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView vsAskTitle = (TextView) rootView.findViewById(id);
      if (vsAskTitle == null) {
        break missingId;
      }

      // rootVendor fills both the root and the rootVendor argument.
      return new HeaderVendorAskBinding(rootVendor, hotAskTag, line1, vsAskList,
          rootVendor, vsAskTitle);
    }
    // getResourceName gives the readable name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
