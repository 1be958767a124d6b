/*
 * Binds the item_aite layout to a ConstraintLayout root and three child views: a MyDraweeView
 * header, a plain View line1 and a nickname TextView. inflate builds the tree and passes it to
 * bind. bind finds the three children by id in that order and builds the instance, or throws
 * NullPointerException naming the first one it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAiteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView header;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView nickname;

  public ItemAiteBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView header,
      @NonNull View line1, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.header = header;
    this.line1 = line1;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root rather than parent, which bind
    // needs; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_aite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      MyDraweeView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView; a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemAiteBinding((ConstraintLayout) rootView, header, line1, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
