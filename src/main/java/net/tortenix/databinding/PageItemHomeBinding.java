/*
 * Binds the page_item_home layout, a LinearLayout root, to typed fields for four text views, a top
 * ConstraintLayout, a recycler view and a refresh layout. inflate builds the tree and passes its
 * root to bind. bind resolves the seven children by id in a fixed order and builds the holder only
 * when all of them are found. The first missing child ends the search, and its resource name goes
 * into the NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageItemHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCalender;

  @NonNull
  public final TextView btnDesire;

  @NonNull
  public final TextView btnHot;

  @NonNull
  public final TextView btnNewAdd;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public PageItemHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCalender,
      @NonNull TextView btnDesire, @NonNull TextView btnHot, @NonNull TextView btnNewAdd,
      @NonNull ConstraintLayout layoutTop, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnCalender = btnCalender;
    this.btnDesire = btnDesire;
    this.btnHot = btnHot;
    this.btnNewAdd = btnNewAdd;
    this.layoutTop = layoutTop;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root and not parent;
    // parent only contributes layout parameters. The add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemHomeBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    // Lookups run in the order of the constructor arguments. For example, if btn_hot and list are
    // both missing, the block exits at btn_hot with id set to R.id.btn_hot, and list is never
    // searched.
    missingId: {
      id = R.id.btn_calender;
      TextView btnCalender = ViewBindings.findChildViewById(rootView, id);
      if (btnCalender == null) {
        break missingId;
      }

      id = R.id.btn_desire;
      TextView btnDesire = ViewBindings.findChildViewById(rootView, id);
      if (btnDesire == null) {
        break missingId;
      }

      id = R.id.btn_hot;
      TextView btnHot = ViewBindings.findChildViewById(rootView, id);
      if (btnHot == null) {
        break missingId;
      }

      id = R.id.btn_new_add;
      TextView btnNewAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAdd == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise a ClassCastException is thrown
      // after all seven lookups have succeeded.
      return new PageItemHomeBinding((LinearLayout) rootView, btnCalender, btnDesire, btnHot,
          btnNewAdd, layoutTop, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
