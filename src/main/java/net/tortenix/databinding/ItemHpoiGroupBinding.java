/*
 * Holds direct references to the views of the item_hpoi_group layout: its LinearLayout root and
 * the TextView with ID text_group_name. Either call inflate, which builds the layout and hands it
 * to bind, or call bind on a view already built from this layout. bind throws if the TextView
 * cannot be found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemHpoiGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView textGroupName;

  public ItemHpoiGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
      @NonNull TextView textGroupName) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.textGroupName = textGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHpoiGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHpoiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a non-null parent only supplies layout params here, and
    // the addView step below does the attaching. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_hpoi_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHpoiGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // groupLayout is the root itself rather than a child, so groupLayout and rootView end up
      // holding the same object. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout groupLayout = (LinearLayout) rootView;

      id = R.id.text_group_name;
      TextView textGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textGroupName == null) {
        break missingId;
      }

      return new ItemHpoiGroupBinding((LinearLayout) rootView, groupLayout, textGroupName);
    }
    // This is reached only through the break. id still holds text_group_name, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
