/*
 * Inflates the header_item_introduction layout and binds its title, content and "more" TextViews,
 * together with the ShapeConstraintLayout root. The root appears twice, as rootView and as layout,
 * so both fields refer to the same object. bind looks up the three text views by their
 * introduction_ ids and throws with the resource name of the first one that is missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;

public final class HeaderItemIntroductionBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root cast and not from a child
   * lookup.
   */
  @NonNull
  public final ShapeConstraintLayout layout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  /**
   * layout and rootView arrive as the same reference when built by bind, so changes made through
   * either field show in both.
   */
  public HeaderItemIntroductionBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout layout, @NonNull TextView content, @NonNull TextView more,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.content = content;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches the root later if it needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so whether the root is added depends only on the check below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.header_item_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ShapeConstraintLayout fails
      // with ClassCastException before any missing child can be reported.
      ShapeConstraintLayout layout = (ShapeConstraintLayout) rootView;

      // The field named content is found by introduction_content; if it is missing, the message
      // ends in id/introduction_content and the other two are not searched.
      id = R.id.introduction_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.introduction_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.introduction_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root cast again for rootView, next to the layout variable that holds the same
      // object.
      return new HeaderItemIntroductionBinding((ShapeConstraintLayout) rootView,
          layout, content, more, title);
    }
    // id names whichever of the three introduction_ lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
