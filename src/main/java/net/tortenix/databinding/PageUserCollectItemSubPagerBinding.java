/*
 * Binds page_user_collect_item_sub_pager, a ConstraintLayout root with an ImageView, a
 * MagicIndicator and a ViewPager2. Views come either from inflate, which inflates the layout and
 * optionally adds it to a parent, or from an existing tree passed to bind. bind resolves the three
 * IDs and keeps the results in final fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import net.tortenix.R;

public final class PageUserCollectItemSubPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnActionView;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  private PageUserCollectItemSubPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnActionView, @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.btnActionView = btnActionView;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserCollectItemSubPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment. The caller adds the
    // root to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserCollectItemSubPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_user_collect_item_sub_pager, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserCollectItemSubPagerBinding bind(@NonNull View rootView) {
    int id;
    // The first absent child ends the lookups, so a root missing list_type_group never has its
    // pager looked up.
    missingId: {
      id = R.id.btn_action_view;
      ImageView btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned views. The only remaining failure is a
      // root that is not a ConstraintLayout.
      return new PageUserCollectItemSubPagerBinding((ConstraintLayout) rootView, btnActionView, listTypeGroup, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
