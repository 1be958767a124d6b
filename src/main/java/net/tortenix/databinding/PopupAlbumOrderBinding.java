/*
 * Gives typed access to the popup_album_order layout: a LinearLayout root, three TextViews and a
 * plain View found by id. Both inflate overloads end in bind, which resolves the children in
 * order, reuses the root as containerLayout, and throws with the first missing id's resource name.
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

public final class PopupAlbumOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addDateTitle;

  @NonNull
  public final TextView collectTimeTitle;

  /**
   * Same object as rootView; bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView praiseCountTitle;

  public PopupAlbumOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView addDateTitle,
      @NonNull TextView collectTimeTitle, @NonNull LinearLayout containerLayout,
      @NonNull View line1, @NonNull TextView praiseCountTitle) {
    this.rootView = rootView;
    this.addDateTitle = addDateTitle;
    this.collectTimeTitle = collectTimeTitle;
    this.containerLayout = containerLayout;
    this.line1 = line1;
    this.praiseCountTitle = praiseCountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlbumOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlbumOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_album_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlbumOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The id is addDate_title in mixed case, so a search for add_date_title will not find it.
      id = R.id.addDate_title;
      TextView addDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (addDateTitle == null) {
        break missingId;
      }

      id = R.id.collect_time_title;
      TextView collectTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectTimeTitle == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing addDate_title or collect_time_title is
      // reported before a non-LinearLayout root would throw ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.praise_count_title;
      TextView praiseCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (praiseCountTitle == null) {
        break missingId;
      }

      // line1 is held as a plain View, so any view class under that id is accepted.
      return new PopupAlbumOrderBinding((LinearLayout) rootView, addDateTitle, collectTimeTitle,
          containerLayout, line1, praiseCountTitle);
    }
    // Reports the id of the failed lookup as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
