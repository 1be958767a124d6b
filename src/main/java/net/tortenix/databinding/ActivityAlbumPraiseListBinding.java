/*
 * Binds the album praise list layout to typed fields by id lookup; its LinearLayout root holds an
 * action bar, a type indicator and a ViewPager2. inflate builds the views and calls bind, which
 * checks four ids in order. If one is missing, bind throws a NullPointerException that names the
 * first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAlbumPraiseListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarGroup;

  @NonNull
  public final ViewPager2 praisePager;

  @NonNull
  public final MagicIndicator typeIndicator;

  /**
   * The parameters take typeIndicator before praisePager, the reverse of the field order.
   */
  public ActivityAlbumPraiseListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull LinearLayout actionBarGroup,
      @NonNull MagicIndicator typeIndicator,
      @NonNull ViewPager2 praisePager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarGroup = actionBarGroup;
    this.praisePager = praisePager;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that the method returns the inflated root, not the
    // parent. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_album_praise_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPraiseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view becomes its own nested binding, which is reached through actionBar.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // actionBarGroup is looked up by R.id.action_barn, a different id from the action_bar just
      // bound.
      id = R.id.action_barn;
      LinearLayout actionBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionBarGroup == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
        break missingId;
      }

      id = R.id.praise_list_pager;
      ViewPager2 praisePager = ViewBindings.findChildViewById(rootView, id);
      if (praisePager == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast needs the root to be a LinearLayout.
      return new ActivityAlbumPraiseListBinding((LinearLayout) rootView, binding_actionBar,
          actionBarGroup, typeIndicator, praisePager);
    }
    // id still holds the id of the failed lookup, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
