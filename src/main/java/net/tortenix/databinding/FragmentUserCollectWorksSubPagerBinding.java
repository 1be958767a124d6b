package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the six id'd views of fragment_user_collect_works_sub_pager_, including a TextView, an
 * ImageButton, a MagicIndicator and a ViewPager2, under a ConstraintLayout root. The inflate
 * overloads create the layout and always pass the result to bind. bind checks the ids in a fixed
 * order and either returns a fully populated binding or throws a NullPointerException naming the
 * first missing id.
 */
public final class FragmentUserCollectWorksSubPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnActionView;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View viewBackground;

  /**
   * Stores each view as given, so a binding built directly rather than through bind gets no null
   * checks.
   */
  public FragmentUserCollectWorksSubPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnActionView, @NonNull ImageButton btnFilter, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.btnActionView = btnActionView;
    this.btnFilter = btnFilter;
    this.line1 = line1;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCollectWorksSubPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCollectWorksSubPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the bare root. If attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_user_collect_works_sub_pager_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCollectWorksSubPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure. For example, if both list_type_group and pager are
    // absent, id still holds list_type_group when the break happens, and only that name appears in
    // the message.
    missingId: {
      id = R.id.btn_action_view;
      TextView btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views. The cast requires the layout's root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentUserCollectWorksSubPagerBinding((ConstraintLayout) rootView, btnActionView,
          btnFilter, line1, listTypeGroup, pager, viewBackground);
    }
    // Resolves the failing id to its resource name so the exception names the missing view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
