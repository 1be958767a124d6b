/*
 * Inflates or wraps the hint_view_forum_tips layout and exposes its RelativeLayout root with two
 * ImageViews and three TextViews. Both inflate overloads inflate without attaching, optionally add
 * the root to parent, and pass it to bind. bind looks up the five children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. It creates the binding only
 * when all five are present.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class HintViewForumTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView hintImg;

  @NonNull
  public final ImageView imgKnow;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView tvKnow;

  public HintViewForumTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hintImg,
      @NonNull ImageView imgKnow, @NonNull TextView tips1, @NonNull TextView tips2,
      @NonNull TextView tvKnow) {
    this.rootView = rootView;
    this.hintImg = hintImg;
    this.imgKnow = imgKnow;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tvKnow = tvKnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewForumTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintViewForumTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, using parent only for layout params. The explicit addView
    // attaches it on request, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.hint_view_forum_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintViewForumTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is
      // missing; the earliest one wins.
      id = R.id.hint_img;
      ImageView hintImg = ViewBindings.findChildViewById(rootView, id);
      if (hintImg == null) {
        break missingId;
      }

      id = R.id.img_know;
      ImageView imgKnow = ViewBindings.findChildViewById(rootView, id);
      if (imgKnow == null) {
        break missingId;
      }

      // Example: hint_img and img_know are found but tips1 is absent. id holds R.id.tips1 at the
      // break, so the message names tips1 even if tips2 and tv_know are also missing.
      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips2;
      TextView tips2 = ViewBindings.findChildViewById(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      // tv_know is the last lookup, so its absence is reported only when the other four views
      // exist.
      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new HintViewForumTipsBinding((RelativeLayout) rootView, hintImg, imgKnow, tips1, tips2,
          tvKnow);
    }
    // id still holds the value of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
