/*
 * Binds the item_works_relation_title layout, whose root is itself a TextView with no children to
 * look up.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.tortenix.R;

public final class ItemWorksRelationTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView title;

  public ItemWorksRelationTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksRelationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksRelationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only contributes layout params; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_works_relation_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksRelationTitleBinding bind(@NonNull View rootView) {
    // A null root is rejected by name before the cast; a root that is not a TextView fails the
    // cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView refer to the same TextView object, so setting text through either field
    // changes that one view.
    TextView title = (TextView) rootView;

    return new ItemWorksRelationTitleBinding((TextView) rootView, title);
  }
}
