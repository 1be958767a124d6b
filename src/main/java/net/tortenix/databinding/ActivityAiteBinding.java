/*
 * Wraps the activity_aite layout in a binding with typed fields for its action bar, search views,
 * refresh layout and two RecyclerViews. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up eight required children, builds a nested PartActionbarBinding from
 * action_bar, and then returns the binding or throws with the first missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class ActivityAiteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final RecyclerView list;

  /**
   * refresh_layout's id is the one id in this layout written in camelCase, so a missing-view
   * message for it reads refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchSecondSell;

  @NonNull
  public final RecyclerView userList;

  /**
   * Assigns each argument to its field with no checks; bind supplies views it has already found.
   */
  public ActivityAiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView keywordClear,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MaterialEditText searchKeyword, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchSecondSell, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.keywordClear = keywordClear;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.searchSecondSell = searchSecondSell;
    this.userList = userList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout's own root; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_aite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this block skips the return, and id still holds the failed lookup for the
    // message after it.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById is generic, so the type is checked only on assignment; a view with this
      // id that is not a SmartRefreshLayout throws ClassCastException here rather than reaching
      // the null check.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      MaterialEditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_second_sell;
      TextView searchSecondSell = ViewBindings.findChildViewById(rootView, id);
      if (searchSecondSell == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed and throws
      // ClassCastException for any other root type.
      return new ActivityAiteBinding((ConstraintLayout) rootView, binding_actionBar, keywordClear,
          list, refreshLayout, searchKeyword, searchLayout, searchSecondSell, userList);
    }
    // For example, if search_layout and user_list are both missing, search_layout is checked
    // first, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
