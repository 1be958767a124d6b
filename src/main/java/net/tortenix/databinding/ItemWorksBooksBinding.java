/*
 * Wraps an inflated item_works_books layout and exposes its book-name text view and cover image as
 * final fields. inflate builds the view tree and passes it to bind, which finds both children by
 * id and casts the root to ConstraintLayout. A missing child stops binding with a
 * NullPointerException that names it.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemWorksBooksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final WrapContentDraweeView cover;

  public ItemWorksBooksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookName,
      @NonNull WrapContentDraweeView cover) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only provides layout params. Whether the view is added is decided by
    // attachToParent on the next lines.
    View root = inflater.inflate(R.layout.item_works_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksBooksBinding bind(@NonNull View rootView) {
    int id;
    // book_name is checked before cover, so when both are absent the error names book_name.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new ItemWorksBooksBinding((ConstraintLayout) rootView, bookName, cover);
    }
    // Example: a root that contains book_name but no cover leaves id at R.id.cover. The message is
    // then "Missing required view with ID: " followed by the cover resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
