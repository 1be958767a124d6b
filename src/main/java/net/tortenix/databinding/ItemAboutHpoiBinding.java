/*
 * Inflates or wraps the item_about_hpoi layout and exposes its ConstraintLayout root, two
 * TextViews, content and title, and a MyDraweeView icon. The inflate overloads create the root
 * unattached, add it to parent when asked, and delegate to bind. bind finds the three children in
 * order and throws a NullPointerException naming the first missing one.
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

public final class ItemAboutHpoiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final MyDraweeView icon;

  @NonNull
  public final TextView title;

  public ItemAboutHpoiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull MyDraweeView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutHpoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutHpoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached, with parent giving layout params. When attachToParent is true,
    // addView attaches the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_about_hpoi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutHpoiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // content is checked first; if it is absent the exception names content regardless of icon
      // and title.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      // The lookup result is cast to MyDraweeView on assignment, so a differently typed view with
      // this id throws ClassCastException.
      MyDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a ConstraintLayout.
      return new ItemAboutHpoiBinding((ConstraintLayout) rootView, content, icon, title);
    }
    // Example: content and icon exist but title does not. id is R.id.title here, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
