/*
 * Binds the ranking-list layout to typed, final view references so screen code can read widgets as
 * fields instead of looking them up. Both inflate overloads turn the layout resource into a view
 * tree and hand it to bind, which can also be used on a tree that is already inflated. bind checks
 * every required ID and calls the constructor only once all of them are found. The action bar
 * child is kept as a nested PartActionbarBinding, not as a raw view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMoreRankingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is not a plain view: bind finds the action_bar child and wraps it with
   * PartActionbarBinding.bind, so that child's own widgets are reached through this object.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView imgLast;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final View line1;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final MagicIndicator titleGroup;

  public ActivityMoreRankingListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView imgLast,
      @NonNull ImageView imgNext, @NonNull View line1, @NonNull ViewPager2 pager,
      @NonNull TextView textTitle, @NonNull ConstraintLayout title,
      @NonNull MagicIndicator titleGroup) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imgLast = imgLast;
    this.imgNext = imgNext;
    this.line1 = line1;
    this.pager = pager;
    this.textTitle = textTitle;
    this.title = title;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params while the
    // returned view stays this layout's root. Attaching is done separately below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_more_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup. When a lookup returns null and breaks out
    // of this labeled block, id names exactly that view. Lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as action_bar is found, before any later ID is
      // checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.img_last;
      ImageView imgLast = ViewBindings.findChildViewById(rootView, id);
      if (imgLast == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      MagicIndicator titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityMoreRankingListBinding((LinearLayout) rootView, binding_actionBar,
          imgLast, imgNext, line1, pager, textTitle, title, titleGroup);
    }
    // Example: if img_next is absent, id still holds R.id.img_next. getResourceName then gives a
    // name of the form package:id/img_next, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
